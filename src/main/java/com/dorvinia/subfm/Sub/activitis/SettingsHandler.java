package com.dorvinia.subfm.Sub.activitis;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Description: 在主线程把缓存的大小（字节）显示在“清除缓存”一行
 */
final class SettingsHandler extends Handler {

	final SubSettingActivity activity;

	SettingsHandler(SubSettingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		long size = ((Long) msg.obj).longValue();
		// Converts bytes to megabytes with one decimal; for example, 5,767,168 bytes shows as
		// 5.5M.
		activity.clearCacheButton.setButtonText(String.format("%.1fM", size / 1024.0 / 1024.0));
	}
}
