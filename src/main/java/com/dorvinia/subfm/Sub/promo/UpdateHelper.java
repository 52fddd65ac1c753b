package com.dorvinia.subfm.Sub.promo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.Sub.routing.SubTextConfig;
import com.dorvinia.subfm.util.StringUtils;

/**
 * Description: 其他客户端的安装状态；打开或安装推广的完整版客户端（包名与下载地址来自服务器的推广配置）
 */
public final class UpdateHelper {

	/** 完整版已安装就打开它，否则用下载地址去下载安装；两者都没有时返回 false */
	public static boolean launchOrInstall(Activity activity) {
		String packageName = SubTextConfig.getAppDownPackage();
		// An installed package may have no launch intent. In that case the intent stays null and
		// the URL is tried.
		Intent intent = isPackageInstalled(packageName) ? activity.getPackageManager().getLaunchIntentForPackage(packageName) : null;
		String url = SubTextConfig.getAppDownUrl();
		if (intent == null && !StringUtils.isEmpty(url))
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (intent == null)
			return false;
		activity.startActivity(intent);
		return true;
	}

	public static boolean isPackageInstalled(String packageName) {
		// No configured package counts as not installed.
		if (packageName == null) {
			return false;
		}
		try {
			// Flags 0: only existence matters, and NameNotFoundException means the package is
			// absent.
			App.context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
