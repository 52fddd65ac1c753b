package com.dorvinia.subfm.service;

import com.dorvinia.subfm.AppContext;

/**
 * Description: 网络场景基类，由 NetworkQueue 执行，结束时回调 callback
 */
public abstract class NetworkTask {

	public RequestListener callback;

	public int handle;

	public abstract int getOp();

	public abstract int doScene();

	/**
	 * 将请求/响应对交给 core service 发送，返回网络 id，失败返回 -1
	 */
	protected int send(ConfigSource reqResp, Task cb) {
		ServiceApi api = AppContext.getServiceApi();
		if (api == null)
			return -1;
		return api.send(new StreamCallback(reqResp, cb, new RequestStats(reqResp.getCmd())));
	}

	protected boolean isRetryable() {
		return true;
	}
}
