/*
 * Posted for engine states 1 and 4; shows the stopped UI and disables controls, cancelling the
 * ticks.
 */
package com.dorvinia.subfm.Sub.check.radio;

final class PlayStopRunnable implements Runnable {
	final BasePlayerActivity activity;

	PlayStopRunnable(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final void run() {
		activity.setPlayingUi(false);
		activity.setControlsEnabled(false);
	}
}
