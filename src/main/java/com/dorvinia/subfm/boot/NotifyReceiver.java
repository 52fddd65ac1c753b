package com.dorvinia.subfm.boot;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.util.database.DownloadDao;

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
		int option = intent.getIntExtra("notify_option_type", 0);
		int type = intent.getIntExtra("type", 0);
		Logger.debug("notify option=%s type=%s", option, type);
		if (option == 3 && type == 1)
			onDownloadResult((Download) intent.getSerializableExtra("download"));
	}

	/** 下载的进度与结果（type 1）：下载表随之更新并告知列表；type 2 存储已满、type 3 下载出错只记日志 */
	private static void onDownloadResult(Download download) {
		if (download == null || AppContext.getStorage() == null)
			return;
		DownloadDao downloads = AppContext.getStorage().downloadStorage;
		downloads.save(download);
		downloads.notifyItemUpdated(download);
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
