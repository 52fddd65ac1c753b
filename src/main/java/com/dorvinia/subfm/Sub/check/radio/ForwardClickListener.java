/*
 * Jumps playback 15 seconds ahead, clamped to the track, and updates the seek bar and time text
 * before seeking so the display moves at once.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.view.View;

import com.dorvinia.subfm.AppContext;

final class ForwardClickListener implements
		android.view.View.OnClickListener {

	final BasePlayerActivity activity;

	ForwardClickListener(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final void onClick(View view) {
		int position = AppContext.getPlayer().getPosition()
				+ 15000;
		int duration = AppContext.getPlayer().getDuration();
		// A jump past the end goes to one second before the end, but never below 0. For example,
		// 170000 ms with a duration of 180000 gives 185000, which becomes 179000.
		if (position <= 0) {
			position = 0;
		} else if (position >= duration) {
			position = Math.max(0, duration - 1000);
		}
		activity.updateSeekBar((float) position / (float) duration);
		// Milliseconds are converted to seconds for the time text.
		activity.updateTimeText(position / 1000, duration / 1000);
		AppContext.getPlayer().seekTo(position);
	}
}
