package com.dorvinia.subfm.Sub.activitis;

import android.view.View;

import com.dorvinia.subfm.dialog.AlertDialogs;
import com.dorvinia.subfm.util.database.StorageManager;

import lorrotix.fangfa.R;

/**
 * Description: “下载目录”一行：显示节目下载到的目录
 */
final class DownloadPathClickListener implements View.OnClickListener {

	final SubSettingActivity activity;

	DownloadPathClickListener(SubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The path is read at tap time, so later changes show up.
		AlertDialogs.createAlertDialog(activity, activity.getString(R.string.sub_download_path), StorageManager.getDownloadPath()).show();
	}
}
