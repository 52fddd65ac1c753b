package com.dorvinia.subfm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.dorvinia.subfm.App;

import java.net.URLEncoder;

/**
 * Description: 设备标识与版本信息
 */
public final class DeviceUtil {

	public static String getDeviceId() {
		String id = Settings.Secure.getString(App.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** 附加在请求地址后的设备参数 */
	public static String getDeviceInfo() {
		try {
			return "deviceId=" + URLEncoder.encode(getDeviceId(), "UTF-8") + "&model=" + URLEncoder.encode(String.valueOf(Build.MODEL), "UTF-8")
					+ "&sdk=" + Build.VERSION.SDK_INT;
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
