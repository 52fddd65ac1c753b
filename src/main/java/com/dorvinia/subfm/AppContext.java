package com.dorvinia.subfm;

import com.dorvinia.subfm.notification.NotificationCenter;
import com.dorvinia.subfm.util.DeviceUtil;

/**
 * Description: 全局服务定位器，各个组件通过这里取得共享的服务实例
 */
public final class AppContext {

	public static int displayCount;

	private static NotificationCenter notificationCenter;

	public static synchronized NotificationCenter getNotificationCenter() {
		if (notificationCenter == null)
			notificationCenter = new NotificationCenter();
		return notificationCenter;
	}

	public static String getDeviceId() {
		return DeviceUtil.getDeviceId();
	}
}
