package com.dorvinia.subfm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dorvinia.subfm.util.database.StorageManager;

/**
 * Description: 清单中声明的应用类，启动时初始化进程级的状态
 */
public class LizhiFMApplication extends Application {

	public static Handler mainHandler;

	public static Thread mainThread;

	@Override
	public void onCreate() {
		super.onCreate();
		mainHandler = new Handler(Looper.getMainLooper());
		mainThread = Looper.getMainLooper().getThread();
		App.context = this;
		App.packageName = getPackageName();
		App.processName = getApplicationInfo().processName;
		AppContext.storage = new StorageManager(AppContext.getStoragePath());
	}
}
