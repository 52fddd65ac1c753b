package com.dorvinia.subfm.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 按关键字登记观察者，并在主线程上把通知投递给它们
 */
public final class NotificationCenter {

	private final Map<String, List<Observer>> observers = new HashMap<String, List<Observer>>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public synchronized void addObserver(String key, Observer observer) {
		List<Observer> list = observers.get(key);
		if (list == null)
			observers.put(key, list = new ArrayList<Observer>());
		if (!list.contains(observer))
			list.add(observer);
	}

	public synchronized void removeObserver(String key, Observer observer) {
		List<Observer> list = observers.get(key);
		if (list != null)
			list.remove(observer);
	}

	public synchronized void removeAll(Object observer) {
		for (List<Observer> list : observers.values())
			list.remove(observer);
	}

	public synchronized void reset() {
		observers.clear();
		handler.removeCallbacksAndMessages(null);
	}

	public void post(final String key, final Object data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<Observer> targets;
				synchronized (NotificationCenter.this) {
					List<Observer> list = observers.get(key);
					if (list == null)
						return;
					targets = new ArrayList<Observer>(list);
				}
				for (Observer observer : targets) {
					if (!isRegistered(key, observer))
						continue;
					Context context = observer.getObserverContext();
					if (context instanceof Activity && ((Activity) context).isFinishing())
						continue;
					observer.onUpdate(key, data);
				}
			}
		});
	}

	private synchronized boolean isRegistered(String key, Observer observer) {
		List<Observer> list = observers.get(key);
		return list != null && list.contains(observer);
	}
}
