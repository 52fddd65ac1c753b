package com.dorvinia.subfm.Sub.check.radio;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.util.ProgressTask;

final class PlayerProgressCallback implements ProgressTask {
	final BasePlayerActivity activity;

	PlayerProgressCallback(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final boolean onTick() {
		float f = AppContext.getPlayer().getPosition();

		float f1 = AppContext.getPlayer().getDuration();
		activity.updateTimeText((int) f / 1000, (int) f1 / 1000);
		activity.updateSeekBar(f / f1);
		((BasePlayerActivity) activity).progressUpdater.schedule(1000L);
		return false;
	}
}
