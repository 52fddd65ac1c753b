/*
 * Lets the user drag the seek bar, using its 0..100 progress as a percentage of the player's
 * duration.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.widget.SeekBar;

import com.dorvinia.subfm.AppContext;

final class ProgressSeekBarListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {

	final BasePlayerActivity activity;

	ProgressSeekBarListener(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		if (fromUser) {
			int duration = AppContext.getPlayer().getDuration();
			// Converts progress to seconds, so 180000 ms at 50 gives 90. updateTimeText still
			// applies its own seeking guard.
			activity.updateTimeText((duration / 1000 * progress) / 100, duration / 1000);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
		// Sets seeking so progress ticks stop moving the bar under the finger.
		activity.seeking = true;
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
		// Progress 40 on a 180000 ms track seeks to 72000 ms. The flag is cleared only after the
		// seek is issued.
		float f = seekbar.getProgress() / 100F;
		AppContext.getPlayer().seekTo(
				(int) (f * (float) AppContext.getPlayer().getDuration()));
		activity.seeking = false;
	}
}
