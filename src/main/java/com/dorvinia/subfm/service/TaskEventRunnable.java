package com.dorvinia.subfm.service;

import com.dorvinia.subfm.common.log.Logger;

/**
 * Description: core 发来的过程事件，目前只记录
 */
final class TaskEventRunnable implements Runnable {
	final StreamCallback callback;

	TaskEventRunnable(StreamCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Logger.debug("request event op=%s", callback.source.getCmd());
	}
}
