package com.dorvinia.subfm.Sub.check.radio;

import android.view.View;

import com.dorvinia.subfm.AppContext;

final class ForwardClickListener implements
		android.view.View.OnClickListener {

	final BasePlayerActivity activity;

	ForwardClickListener(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final void onClick(View view) {
		int i = AppContext.getPlayer().getPosition()
				+ 15000;
		int k = AppContext.getPlayer().getDuration();
		if (i <= 0) {
			i = 0;
		} else if (i >= k) {
			i = Math.max(0, k - 1000);
		}
		activity.updateSeekBar((float) i / (float) k);
		activity.updateTimeText(i / 1000, k / 1000);
		AppContext.getPlayer().seekTo(i);
	}
}
