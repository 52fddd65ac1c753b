package com.dorvinia.subfm.boot;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.common.log.Logger;

/**
 * Description: 接收 core 进程发来的下载(notify_option_type=3)、上传(4)状态广播
 */
public final class NotifyReceiver extends BroadcastReceiver {

	/** 启动工作进程的常驻服务 */
	public static void init() {
		App.context.startService(new Intent(App.context, NotifyService.class));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug("notify option=%s type=%s", intent.getIntExtra("notify_option_type", 0),
				intent.getIntExtra("type", 0));
	}

	/**
	 * Description: 工作进程的常驻服务，结束进程前停止
	 */
	public static final class NotifyService extends Service {
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	}
}
