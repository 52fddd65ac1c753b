package com.dorvinia.subfm.Sub.views;

import android.view.View;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.activitis.RadioInfoActivity;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;

/**
 * Description: 点迷你播放条：打开正在播放的节目所在的电台
 */
final class RootClickListener implements View.OnClickListener {
	final SubPlayProgressView view;

	RootClickListener(SubPlayProgressView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		Program program = PlayListManager.getPlayer().getCurrentProgram();
		Album album = program == null ? null : AppContext.getStorage().radioStorage.getRadio(program.radioId);
		if (album != null)
			view.context.startActivity(RadioInfoActivity.createIntent(view.context, album.id, album.platId));
	}
}
