package com.dorvinia.subfm.Sub.views;

import android.view.View;

import com.dorvinia.subfm.AppContext;

/**
 * Description: 迷你播放条的播放/暂停按钮
 */
final class PlayPauseClickListener implements View.OnClickListener {
	final SubPlayProgressView view;

	PlayPauseClickListener(SubPlayProgressView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		AppContext.getPlayer().togglePlay();
	}
}
