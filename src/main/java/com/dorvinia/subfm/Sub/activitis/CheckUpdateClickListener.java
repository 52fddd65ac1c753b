package com.dorvinia.subfm.Sub.activitis;

import android.view.View;

import com.dorvinia.subfm.Sub.promo.UpdateChecker;

/**
 * Description: “检查更新”一行
 */
final class CheckUpdateClickListener implements View.OnClickListener {

	final SubSettingActivity activity;

	CheckUpdateClickListener(SubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Created on the first tap and kept on the activity, so later taps reuse the same checker.
		if (activity.updateChecker == null)
			activity.updateChecker = new UpdateChecker(activity);
		activity.updateChecker.check();
	}
}
