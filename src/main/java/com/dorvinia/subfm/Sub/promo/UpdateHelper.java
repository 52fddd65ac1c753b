package com.dorvinia.subfm.Sub.promo;

import android.content.pm.PackageManager;

import com.dorvinia.subfm.App;

/**
 * Description: 其他客户端的安装状态
 */
public final class UpdateHelper {

	public static boolean isPackageInstalled(String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			App.context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
