package com.dorvinia.subfm.Sub.activitis;

import android.view.View;

import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.share.PlatformRegistry;
import com.dorvinia.subfm.share.content.ShareParamsBuilder;

// 分享正在播放的节目赚取积分
final class ShareProgramClickListener implements View.OnClickListener {
	final BaseActivity activity;

	ShareProgramClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Program program = PlayListManager.getPlayer().getCurrentProgram();
		// With nothing playing, 0 is passed as the program id.
		PlatformRegistry.getInstance().showBindDialog(activity, new ShareParamsBuilder(activity, program != null ? program.id : 0));
	}
}
