package com.dorvinia.subfm.Sub.activitis;

import android.view.View;

/**
 * Description: “赚取积分”一行：打开赚积分界面
 */
final class GetPointsClickListener implements View.OnClickListener {

	final SubSettingActivity activity;

	GetPointsClickListener(SubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Starts a new GainPointsActivity on every tap; no intent flags are set.
		activity.startActivity(GainPointsActivity.createIntent(activity));
	}
}
