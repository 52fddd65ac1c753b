package com.dorvinia.subfm.util;

import android.content.Context;
import android.widget.Toast;

import lorrotix.fangfa.R;

/**
 * Description: 提示信息
 */
public final class ToastUtils {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 网络请求失败的提示：errType 4 为服务器返回的错误，其余为网络本身的错误 */
	public static void showError(Context context, boolean longToast, int errType, int errCode) {
		int text = errType == 4 ? R.string.network_busy : R.string.network_fail;
		Toast.makeText(context, context.getString(text), longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
