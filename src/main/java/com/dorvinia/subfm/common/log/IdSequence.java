package com.dorvinia.subfm.common.log;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Description: 进程内递增的序号（请求编号等）
 */
public final class IdSequence {

	private static final AtomicLong last = new AtomicLong();

	public static long next() {
		return last.incrementAndGet();
	}
}
