/*
 * Click listener for a play/pause button that toggles playback through the app player, but only
 * when the playlist player already has a radio and a current program.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.view.View;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;

/*package-local*/final class PlayPauseClickListener implements View.OnClickListener {
    /*package-local*/final SubTemplate21PlayProgressView view;

    /*package-local*/PlayPauseClickListener(SubTemplate21PlayProgressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A radio id of 0 counts as no radio. Both checks must pass, or the click does nothing.
        if((PlayListManager.getPlayer().getRadioId() != 0L) && PlayListManager.getPlayer().getCurrentProgram() != null) {
            AppContext.getPlayer().togglePlay();
        }
    }

}
