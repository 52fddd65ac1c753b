package com.dorvinia.subfm.Sub.views;

/**
 * Description: 播放器播放中：迷你播放条的按钮与进度随之改变
 */
final class ShowPlayingRunnable implements Runnable {
	final SubPlayProgressView view;

	ShowPlayingRunnable(SubPlayProgressView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.setBtnPlayOrPauseState(true);
		view.setBtnFwdRwdSeekBarEnabled(true);
	}
}
