package com.dorvinia.subfm.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.dorvinia.subfm.App;

/**
 * Description: 上传期间保持 CPU (wake lock) 与 wifi (wifi lock) 不休眠；
 * 锁不计数，重复 acquire 后一次 release 即释放
 */
public final class WakeLocks {

	private static PowerManager.WakeLock wakeLock;

	private static WifiManager.WifiLock wifiLock;

	public static synchronized void acquireWakeLock() {
		if (wakeLock == null) {
			wakeLock = ((PowerManager) App.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "subfm:upload");
			// The lock is not reference counted, so one release undoes any number of acquires.
			wakeLock.setReferenceCounted(false);
		}
		// There is no timeout, so the lock is held until releaseWakeLock is called.
		wakeLock.acquire();
	}

	public static synchronized void acquireWifiLock() {
		if (wifiLock == null) {
			// The WifiManager is taken from the application context rather than the caller's
			// context.
			wifiLock = ((WifiManager) App.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "subfm:upload");
			wifiLock.setReferenceCounted(false);
		}
		wifiLock.acquire();
	}

	public static synchronized void releaseWakeLock() {
		// Releasing before the first acquire does nothing.
		if (wakeLock != null)
			wakeLock.release();
	}

	public static synchronized void releaseWifiLock() {
		if (wifiLock != null)
			wifiLock.release();
	}
}
