package com.dorvinia.subfm.sync;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.c.tasks.SyncSceneTask;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.common.util.PeriodicTask;
import com.dorvinia.subfm.proto.SyncSceneResp;
import com.dorvinia.subfm.protocol.SyncSceneResponse;
import com.dorvinia.subfm.service.ConfigSource;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.Task;
import com.dorvinia.subfm.service.request.SyncSceneRequest;
import com.dorvinia.subfm.util.Base64Utils;
import com.dorvinia.subfm.util.database.UserInfo;

/**
 * 同步 命令字:0x80。上报本地记录，应答中的同步项交给 SyncResponseHandler 在主线程上处理
 */
public final class SyncTask extends NetworkTask implements Task {

	public SyncSceneTask reqResp = new SyncSceneTask();

	/** 处理同步项期间的数据库事务 */
	int transactionId;

	private ShareRecord record;

	public SyncTask(ShareRecord record) {
		this.record = record;
	}

	@Override
	public final int doScene() {
		SyncSceneRequest request = (SyncSceneRequest) reqResp.getRequest();
		// Without a record, the request goes out with no share item.
		if (record != null)
			request.syncItems.put(ShareRecord.SYNC_CMD, record.toByteArray());
		return send(reqResp, this);
	}

	@Override
	public final void onResponse(int errType, int errCode, String errMsg, ConfigSource packet) {
		Logger.debug("sync end: errType=%s errCode=%s errMsg=%s", errType, errCode, errMsg);
		SyncSceneResp response = ((SyncSceneResponse) reqResp.getResponse()).response;
		// On an error or an empty response, the result is reported at once and no transaction is
		// opened.
		if (errType != 0 || response == null) {
			callback.onTaskResult(errType, errCode, errMsg, this);
			return;
		}
		// This transaction stays open while the items are handled and is closed only in
		// completeSync. A transactionId of 0 means none is open.
		transactionId = AppContext.getStorage().database.beginTransaction();
		// The delay is 0, so the items start at the handler's next turn.
		new PeriodicTask(new SyncResponseHandler(new SyncSession(this, response)), true).schedule(0);
	}

	/** 同步项处理完：保存新的 sync key，提交事务 */
	final void completeSync(SyncSceneResp response) {
		UserInfo user = AppContext.getStorage().userInfo;
		// When logged out or when the response has no key, the stored sync key stays as it was.
		if (user.isLoggedIn() && response.hasSyncKey())
			user.setProperty(13, Base64Utils.encode(response.syncKey.toByteArray()));
		if (transactionId != 0) {
			AppContext.getStorage().database.setTransactionSuccessful(transactionId);
			AppContext.getStorage().database.endTransaction(transactionId);
			// Resetting to 0 keeps a second completeSync from ending the same transaction twice.
			transactionId = 0;
		}
		callback.onTaskResult(0, 0, null, this);
	}

	@Override
	public final int getOp() {
		// 128 is the sync command word 0x80.
		return 128;
	}
}
