package com.dorvinia.subfm.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.dorvinia.subfm.App;

/**
 * Description: 上传期间保持 CPU (beginTrace/endTrace) 与 wifi (beginSection/endSection) 不休眠；
 * 锁不计数，重复 begin 后一次 end 即释放
 */
public final class PerfTrace {

	private static PowerManager.WakeLock wakeLock;

	private static WifiManager.WifiLock wifiLock;

	public static synchronized void beginTrace() {
		if (wakeLock == null) {
			wakeLock = ((PowerManager) App.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "subfm:upload");
			wakeLock.setReferenceCounted(false);
		}
		wakeLock.acquire();
	}

	public static synchronized void beginSection() {
		if (wifiLock == null) {
			wifiLock = ((WifiManager) App.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "subfm:upload");
			wifiLock.setReferenceCounted(false);
		}
		wifiLock.acquire();
	}

	public static synchronized void endTrace() {
		if (wakeLock != null)
			wakeLock.release();
	}

	public static synchronized void endSection() {
		if (wifiLock != null)
			wifiLock.release();
	}
}
