package com.dorvinia.subfm;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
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

	private static RequestQueue requestQueue;

	/* 访问外部JSON服务（喜马拉雅、蜻蜓）的Volley请求队列 */
	public static synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(App.context);
		return requestQueue;
	}

	public static String getDeviceId() {
		return DeviceUtil.getDeviceId();
	}
}
