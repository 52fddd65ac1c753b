package com.dorvinia.subfm.service;

/**
 * Description: 在发起请求的线程上把结果交给请求的回调
 */
final class TaskEndRunnable implements Runnable {
	final StreamCallback callback;
	final int netId;
	final int errType;
	final int errCode;
	final String errMsg;

	TaskEndRunnable(StreamCallback callback, int netId, int errType, int errCode, String errMsg) {
		this.callback = callback;
		this.netId = netId;
		this.errType = errType;
		this.errCode = errCode;
		this.errMsg = errMsg;
	}

	@Override
	public final void run() {
		if (!callback.stopped)
			callback.listener.onResponse(errType, errCode, errMsg, callback.source);
	}
}
