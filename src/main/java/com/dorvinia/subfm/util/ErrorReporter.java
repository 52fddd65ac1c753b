package com.dorvinia.subfm.util;

import com.dorvinia.subfm.common.log.Logger;

/**
 * Description: 记录运行中出现的异常情况
 */
public final class ErrorReporter {

	public static void report(String message) {
		Logger.error("report: %s", message);
	}

	public static void report(String message, Throwable throwable) {
		Logger.error(throwable, "report: %s", message);
	}
}
