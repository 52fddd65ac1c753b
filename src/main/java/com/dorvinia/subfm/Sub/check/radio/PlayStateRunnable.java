/*
 * Posted for engine states 0 and 2; shows the playing UI but disables controls, which stops the
 * progress ticks.
 */
package com.dorvinia.subfm.Sub.check.radio;

final class PlayStateRunnable implements Runnable {
	final BasePlayerActivity activity;

	PlayStateRunnable(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final void run() {
		activity.setPlayingUi(true);
		activity.setControlsEnabled(false);
	}
}
