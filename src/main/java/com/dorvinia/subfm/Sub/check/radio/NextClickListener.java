/*
 * Skips to the next program in the play-list manager's order when tapped.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.view.View;

import com.dorvinia.subfm.audioengine.playlist.PlayListManager;

final class NextClickListener implements
		android.view.View.OnClickListener {
	final BasePlayerActivity activity;

	NextClickListener(BasePlayerActivity baseplayeractivity) {
		activity = baseplayeractivity;
	}

	public final void onClick(View view) {
		PlayListManager.skipNext(true);

	}
}
