package com.dorvinia.subfm.common.util;

import android.os.Environment;
import android.os.SystemClock;

/**
 * Description: 计时与外部存储状态
 */
public final class Stopwatch {

	public static long now() {
		return SystemClock.elapsedRealtime();
	}

	public static long elapsedSince(long start) {
		return SystemClock.elapsedRealtime() - start;
	}

	/** 外部存储（SD 卡）已挂载可写 */
	public static boolean isExternalAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
