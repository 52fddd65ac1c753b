package com.dorvinia.subfm.Sub.activitis;

import android.view.View;

import com.dorvinia.subfm.dialog.AlertDialogs;

import lorrotix.fangfa.R;

/**
 * Description: “关于我们”一行
 */
final class AboutUsClickListener implements View.OnClickListener {

	final SubSettingActivity activity;

	AboutUsClickListener(SubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Shows a plain alert built from the about-us title and content strings.
		AlertDialogs.createAlertDialog(activity, activity.getString(R.string.sub_about_us_title), activity.getString(R.string.sub_about_us_content)).show();
	}
}
