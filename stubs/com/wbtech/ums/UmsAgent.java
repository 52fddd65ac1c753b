/*
 * Stand-in for the Cobub Razor analytics SDK (com.wbtech.ums.UmsAgent), which cannot be had here.
 * It takes the calls the app makes, logs them and records and sends nothing.
 */
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

public final class UmsAgent {

	private static final String TAG = "UmsAgent";

	public static void setBaseURL(Context context, String url) {
		Log.d(TAG, "setBaseURL " + url);
	}

	public static void setDeviceId(Context context, String deviceId) {
		Log.d(TAG, "setDeviceId " + deviceId);
	}

	public static void bindUserIdentifier(Context context, String userId) {
		Log.d(TAG, "bindUserIdentifier " + userId);
	}

	public static void postClientData(Context context) {
		Log.d(TAG, "postClientData");
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}
}
