package com.dorvinia.subfm.service;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.common.util.Stopwatch;

/**
 * Description: 记录一次请求的耗时
 */
public final class RequestStats {
	private final int op;
	private final long startTime = Stopwatch.now();

	public RequestStats(int op) {
		this.op = op;
	}

	public final void onRequestEnd() {
		Logger.debug("request op=%s cost=%s", op, Stopwatch.elapsedSince(startTime));
	}
}
