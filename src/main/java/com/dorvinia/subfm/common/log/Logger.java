package com.dorvinia.subfm.common.log;

import android.util.Log;

/**
 * Description: 应用统一的日志输出
 */
public final class Logger {

	private static final String TAG = "subfm";

	private static void log(int priority, Throwable throwable, String message, Object... args) {
		String text = message;
		if (text != null && args != null && args.length > 0)
			text = String.format(message, args);
		if (throwable != null) {
			if (text == null)
				text = throwable.getMessage();
			text = String.format("%1$s\n%2$s", text, Log.getStackTraceString(throwable));
		}
		Log.println(priority, TAG, String.valueOf(text));
	}

	public static void verbose(String message, Object... args) {
		log(Log.VERBOSE, null, message, args);
	}

	public static void debug(String message, Object... args) {
		log(Log.DEBUG, null, message, args);
	}

	public static void info(String message, Object... args) {
		log(Log.INFO, null, message, args);
	}

	public static void error(String message, Object... args) {
		log(Log.ERROR, null, message, args);
	}

	public static void error(Throwable throwable) {
		log(Log.ERROR, throwable, null);
	}

	public static void error(Throwable throwable, String message, Object... args) {
		log(Log.ERROR, throwable, message, args);
	}
}
