package com.dorvinia.subfm.Sub.check.radio;

import android.view.View;

import com.dorvinia.subfm.audioengine.playlist.PlayListManager;

final class PauseClickListener implements android.view.View.OnClickListener {
	final BasePlayerActivity activity;

	PauseClickListener(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final void onClick(View view) {
		PlayListManager.skipNext(false);

	}
}
