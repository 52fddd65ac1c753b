package com.dorvinia.subfm;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.dorvinia.subfm.startup.AppStartupTask;
import com.dorvinia.subfm.util.database.StorageManager;
import com.dorvinia.image.download.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
		// App.context and packageName must be set before StorageManager and getSharedPrefs are
		// used, because both read them.
		App.context = this;
		App.packageName = getPackageName();
		App.processName = getApplicationInfo().processName;
		// getStoragePath reads App.context when external storage is unavailable, so this has to
		// come after it is set.
		AppContext.storage = new StorageManager(AppContext.getStoragePath());
		// 保存的积分（PointsApi）
		AppContext.displayCount = App.getSharedPrefs().getInt("points", 0);
		// 封面图片：内存与磁盘缓存，经ImageDownloader下载
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new ImageDownloader(this))
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
				.build());
		// Assigned in onCreate, before onConfigurationChanged can call verify on it.
		startupTask = new AppStartupTask(this);
		startupTask.start();
	}

	private AppStartupTask startupTask;

	/** 语言变化时结束进程（AppStartupTask.verify） */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		startupTask.verify();
	}
}
