package com.dorvinia.subfm;

import com.dorvinia.subfm.common.util.Stopwatch;
import com.dorvinia.subfm.notification.NotificationCenter;
import com.dorvinia.subfm.util.DeviceUtil;
import com.dorvinia.subfm.util.database.StorageManager;

/**
 * Description: 全局服务定位器，各个组件通过这里取得共享的服务实例
 */
public final class AppContext {

	public static int displayCount;

	private static NotificationCenter notificationCenter;

	static StorageManager storage;

	public static synchronized NotificationCenter getNotificationCenter() {
		if (notificationCenter == null)
			notificationCenter = new NotificationCenter();
		return notificationCenter;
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
		return Stopwatch.isExternalAvailable() ? AppPaths.baseDir : App.context.getFilesDir().getAbsolutePath() + "/";
	}
}
