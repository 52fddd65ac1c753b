package com.dorvinia.subfm.activities;

import android.app.Activity;

/**
 * Description: 退出确认后关闭应用的界面
 */
public final class ActivityExitHelper {

	public static void exit(Activity activity) {
		activity.finish();
	}
}
