package com.dorvinia.subfm.boot;

import android.content.Context;
import android.content.Intent;

/**
 * Description: 以 action 启动 core service，使它在解绑后仍然运行
 */
public final class ServiceStarter {

	public static void start(Context context, String action) {
		Intent intent = new Intent(context, CoreService.class);
		intent.setAction(action);
		context.startService(intent);
	}
}
