package com.dorvinia.subfm.Sub.views;

/**
 * Description: 播放器停止或暂停：迷你播放条的按钮与进度随之改变
 */
final class ShowStoppedRunnable implements Runnable {
	final SubPlayProgressView view;

	ShowStoppedRunnable(SubPlayProgressView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.setBtnPlayOrPauseState(false);
		view.setBtnFwdRwdSeekBarEnabled(false);
	}
}
