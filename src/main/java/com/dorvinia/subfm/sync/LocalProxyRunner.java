package com.dorvinia.subfm.sync;

/**
 * Description: 在工作线程上结束本地代理场景
 */
final class LocalProxyRunner implements Runnable {
	final LocalProxyTask task;

	LocalProxyRunner(LocalProxyTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.onResponse(0, 0, null, null);
	}
}
