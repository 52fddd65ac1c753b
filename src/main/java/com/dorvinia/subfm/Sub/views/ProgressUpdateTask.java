package com.dorvinia.subfm.Sub.views;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.util.ProgressTask;

/**
 * Description: 播放时每秒更新迷你播放条的进度
 */
final class ProgressUpdateTask implements ProgressTask {
	final SubPlayProgressView view;

	ProgressUpdateTask(SubPlayProgressView view) {
		this.view = view;
	}

	@Override
	public final boolean onTick() {
		int duration = AppContext.getPlayer().getDuration();
		view.setPlayProgress(duration > 0 ? (float) AppContext.getPlayer().getPosition() / duration : 0.0F);
		view.progressTimer.schedule(1000L);
		return false;
	}
}
