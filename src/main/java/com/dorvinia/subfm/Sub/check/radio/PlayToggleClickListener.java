/*
 * Toggles playback. When the player has no radio or no current program, it starts the first radio
 * in playlistIds instead.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.view.View;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;

final class PlayToggleClickListener implements
		android.view.View.OnClickListener {
	final BasePlayerActivity activity;

	PlayToggleClickListener(BasePlayerActivity action) {
		activity = action;
	}

	public final void onClick(View view) {
		if (PlayListManager.getPlayer().getRadioId() == 0
				|| PlayListManager.getPlayer().getCurrentProgram() == null) {
			// An empty playlist leaves the tap with no effect.
			if (activity.playlistIds.size() > 0) {
				BasePlayerActivity.playRadio((Long) activity.playlistIds.get(0));
			}

		} else {
			AppContext.getPlayer().togglePlay();
		}
	}
}
