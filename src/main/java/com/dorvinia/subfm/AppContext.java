package com.dorvinia.subfm;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dorvinia.subfm.audioengine.PlayerController;
import com.dorvinia.subfm.common.util.Stopwatch;
import com.dorvinia.subfm.notification.NotificationCenter;
import com.dorvinia.subfm.service.NetworkQueue;
import com.dorvinia.subfm.service.CoreListener;
import com.dorvinia.subfm.service.ServiceApi;
import com.dorvinia.subfm.util.DeviceUtil;
import com.dorvinia.subfm.util.database.StorageManager;

/**
 * Description: 全局服务定位器，各个组件通过这里取得共享的服务实例
 */
public final class AppContext {

	/**
	 * Saved points, read from the "points" preference in LizhiFMApplication.onCreate.
	 */
	public static int displayCount;

	private static NotificationCenter notificationCenter;

	/**
	 * Package-private so LizhiFMApplication can assign it; null until its onCreate runs.
	 */
	static StorageManager storage;

	private static PlayerController player;

	public static synchronized NotificationCenter getNotificationCenter() {
		if (notificationCenter == null)
			notificationCenter = new NotificationCenter();
		return notificationCenter;
	}

	private static RequestQueue requestQueue;

	/* 访问外部JSON服务（喜马拉雅、蜻蜓）的Volley请求队列 */
	public static synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(App.context);
		return requestQueue;
	}

	public static synchronized PlayerController getPlayer() {
		if (player == null)
			player = new PlayerController();
		return player;
	}

	public static String getDeviceId() {
		return DeviceUtil.getDeviceId();
	}

	/** 本地数据库与各个 DAO，应用启动时创建 */
	public static StorageManager getStorage() {
		return storage;
	}

	/** 存放下载与上传文件的目录：外部存储可用时在 SD 卡上，否则在应用私有目录 */
	public static String getStoragePath() {
		// AppPaths.baseDir already ends in "/", and "/" is appended to the private path, so both
		// branches return a path with a trailing slash.
		return Stopwatch.isExternalAvailable() ? AppPaths.baseDir : App.context.getFilesDir().getAbsolutePath() + "/";
	}

	private static NetworkQueue network;

	private static ServiceApi serviceApi;

	private static CoreListener coreListener;

	private static Handler workHandler;

	/** 场景队列 */
	public static synchronized NetworkQueue getNetwork() {
		if (network == null)
			network = new NetworkQueue();
		return network;
	}

	/** core service 的接口，未连上时为 null */
	public static ServiceApi getServiceApi() {
		return serviceApi;
	}

	/**
	 * resume runs after serviceApi is assigned, so the queue sees the new api when it restarts.
	 */
	public static void setService(ServiceApi api) {
		serviceApi = api;
		getNetwork().resume();
	}

	/**
	 * Only clears the api; the network queue is not paused here.
	 */
	public static void resetService() {
		serviceApi = null;
	}

	public static void setCoreListener(CoreListener listener) {
		coreListener = listener;
	}

	/** 后台工作线程的 Handler */
	public static synchronized Handler getWorkHandler() {
		if (workHandler == null) {
			// One thread serves every caller; getLooper waits until the started thread has
			// prepared its looper.
			HandlerThread thread = new HandlerThread("work");
			thread.start();
			workHandler = new Handler(thread.getLooper());
		}
		return workHandler;
	}
}
