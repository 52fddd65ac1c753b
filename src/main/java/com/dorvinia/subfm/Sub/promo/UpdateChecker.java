package com.dorvinia.subfm.Sub.promo;

import android.app.Activity;

import com.dorvinia.subfm.Sub.routing.SubTextConfig;
import com.dorvinia.subfm.dialog.AlertDialogs;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.util.ToastUtils;

import lorrotix.fangfa.R;

/**
 * Description: 检查更新：唯一可升级到的是服务器推广的完整版客户端；没有时提示已是最新版本
 */
public final class UpdateChecker {

	final Activity activity;

	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	public void check() {
		// Up to date only when both are empty; either one alone is enough to offer the update.
		if (StringUtils.isEmpty(SubTextConfig.getAppDownUrl()) && StringUtils.isEmpty(SubTextConfig.getAppDownPackage())) {
			ToastUtils.show(activity, activity.getString(R.string.sub_setting_update_is_newest_version));
			return;
		}
		// The "later" button has no action; the "download now" button runs InstallRunnable.
		AlertDialogs.createConfirmDialog(activity, activity.getString(R.string.sub_dialog_ad_update_title),
				activity.getString(R.string.sub_dialog_ad_update_content_title), activity.getString(R.string.sub_dialog_ad_update_download_later), null,
				activity.getString(R.string.sub_dialog_ad_update_download_now), new InstallRunnable(activity)).show();
	}

	/** 立即下载：打开或安装完整版 */
	static final class InstallRunnable implements Runnable {
		final Activity activity;

		InstallRunnable(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			UpdateHelper.launchOrInstall(activity);
		}
	}
}
