/*
 * Runs a local proxy step as a non-retryable network task: doScene stamps the start time, posts a
 * LocalProxyRunner to the work handler and returns 0 straight away, and onResponse later logs the
 * elapsed time, tells the target the handle has finished, and reports the task done.
 */
package com.dorvinia.subfm.sync;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.common.util.Stopwatch;
import com.dorvinia.subfm.service.ConfigSource;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.ProxyTarget;
import com.dorvinia.subfm.service.Task;

public final class LocalProxyTask extends NetworkTask implements Task {
	
	private long startTime;
	private ProxyTarget target;
	private String proxyName;
	
	public LocalProxyTask(ProxyTarget target) {
		this(target, (byte)0);
	}
	
	private LocalProxyTask(ProxyTarget target, byte flag) {
		this.target = target;
		this.proxyName = null;
	}

	@Override
	public final int doScene() {
		startTime = Stopwatch.now();
		AppContext.getWorkHandler().post(new LocalProxyRunner(this));
		return 0;
	}

	@Override
	public final void onResponse(int errType, int errCode, String errMsg,
			ConfigSource source) {
		if (target != null) {
			Logger.debug("local proxy [%s] end, cost=%d", proxyName, Stopwatch.elapsedSince(startTime));
			target.onLocalProxyEnd(handle);
		}
		// Reports 0, 0, null whatever errType and errCode arrived, and also when target is null.
		callback.onTaskResult(0, 0, null, this);
	}

	@Override
	public final int getOp() {
		return -1;
	}

	@Override
	protected final boolean isRetryable() {
		return false;
	}
}
