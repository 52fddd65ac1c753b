package com.dorvinia.subfm.Sub.activitis;

import android.view.View;

import com.dorvinia.subfm.Sub.promo.UpdateChecker;

/**
 * Description: “检查更新”一行
 */
final class FifthSettingClickListener implements View.OnClickListener {

	final SubSettingActivity activity;

	FifthSettingClickListener(SubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.controller == null)
			activity.controller = new UpdateChecker(activity);
		activity.controller.check();
	}
}
