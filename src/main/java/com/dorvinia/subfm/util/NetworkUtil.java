package com.dorvinia.subfm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Description: 当前网络类型
 */
public final class NetworkUtil {

	private static boolean isActive(Context context, int type) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == type;
	}

	public static boolean isWifi(Context context) {
		return isActive(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobile(Context context) {
		return isActive(context, ConnectivityManager.TYPE_MOBILE);
	}
}
