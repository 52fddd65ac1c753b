package com.dorvinia.subfm.notification;

import android.content.Context;

/**
 * Description: 通知中心的观察者
 */
public interface Observer {

	/** 观察者所在的界面，界面已结束时不再投递 */
	Context getObserverContext();

	void onUpdate(String key, Object data);
}
