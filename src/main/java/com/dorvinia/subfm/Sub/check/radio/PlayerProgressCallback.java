/*
 * Progress tick that reads the player's position and duration, pushes them to the time text and
 * seek bar, and schedules the next tick one second later.
 */
package com.dorvinia.subfm.Sub.check.radio;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.util.ProgressTask;

final class PlayerProgressCallback implements ProgressTask {
	final BasePlayerActivity activity;

	PlayerProgressCallback(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final boolean onTick() {
		float position = AppContext.getPlayer().getPosition();

		float duration = AppContext.getPlayer().getDuration();
		// The cast applies before the division, so 65000 ms becomes 65 seconds; with a duration of
		// 180000 the bar gets 0.361, which is 36.
		activity.updateTimeText((int) position / 1000, (int) duration / 1000);
		activity.updateSeekBar(position / duration);
		// Each tick reschedules itself; the loop ends only when the updater is cancelled.
		activity.progressUpdater.schedule(1000L);
		return false;
	}
}
