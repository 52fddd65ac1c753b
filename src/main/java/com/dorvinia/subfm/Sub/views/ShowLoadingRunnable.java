package com.dorvinia.subfm.Sub.views;

/**
 * Description: 播放器开始播放：迷你播放条的按钮与进度随之改变
 */
final class ShowLoadingRunnable implements Runnable {
	final SubPlayProgressView view;

	ShowLoadingRunnable(SubPlayProgressView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.setBtnPlayOrPauseState(true);
		view.setBtnFwdRwdSeekBarEnabled(true);
	}
}
