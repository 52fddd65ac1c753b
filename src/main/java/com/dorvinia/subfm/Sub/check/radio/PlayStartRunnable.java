/*
 * Posted for engine state 3; shows the playing UI and enables controls, which starts the progress
 * ticks.
 */
package com.dorvinia.subfm.Sub.check.radio;

final class PlayStartRunnable implements Runnable{
	final BasePlayerActivity activity;

	PlayStartRunnable(BasePlayerActivity baseplayeractivity)
	{
		activity = baseplayeractivity;
	}

	public final void run()
	{
		activity.setPlayingUi(true);
		activity.setControlsEnabled(true);
	}
}
