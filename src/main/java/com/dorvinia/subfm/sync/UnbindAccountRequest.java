package com.dorvinia.subfm.sync;

import com.dorvinia.subfm.c.tasks.UnbindAccountTask;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.service.ConfigSource;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.Task;
import com.dorvinia.subfm.service.request.UnbindRequest;

/**
 * 解除第三方账号绑定 命令字:0x93
 */
public final class UnbindAccountRequest extends NetworkTask implements Task {

	public UnbindAccountTask reqResp = new UnbindAccountTask();

	private int platformId;

	public UnbindAccountRequest(int platformId) {
		this.platformId = platformId;
	}

	@Override
	public final int doScene() {
		((UnbindRequest) reqResp.getRequest()).platformId = platformId;
		return send(reqResp, this);
	}

	@Override
	public final void onResponse(int errType, int errCode, String errMsg, ConfigSource packet) {
		Logger.debug("unbind account platform=%s end: errType=%s errCode=%s", platformId, errType, errCode);
		callback.onTaskResult(errType, errCode, errMsg, this);
	}

	@Override
	public final int getOp() {
		return 147;
	}
}
