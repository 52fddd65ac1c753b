/*
 * Play/pause click handler: toggles the shared player when a radio and program are loaded,
 * otherwise starts the first program of the activity's first radio id.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;

final class PlayPauseClickListener implements View.OnClickListener {
    final BasePlayControlActivity activity;

    PlayPauseClickListener(BasePlayControlActivity basePlayControlActivity) {
        this.activity = basePlayControlActivity;
    }

    @Override
    public final void onClick(View view) {
        // A radio id of 0 or a null program means nothing is loaded to toggle; with an empty
        // radioIds list the click is ignored.
        if (PlayListManager.getPlayer().getRadioId() == 0 || PlayListManager.getPlayer().getCurrentProgram() == null) {
            if (this.activity.radioIds.size() > 0) {
                BasePlayControlActivity.playFirstProgram(((Long) this.activity.radioIds.get(0)).longValue());
                return;
            }
            return;
        }
        AppContext.getPlayer().togglePlay();
    }
}
