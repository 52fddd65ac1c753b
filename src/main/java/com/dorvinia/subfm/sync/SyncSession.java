package com.dorvinia.subfm.sync;

import com.dorvinia.subfm.proto.SyncSceneResp;

/**
 * 一次同步应答的处理状态，由 SyncResponseHandler 逐步处理
 */
final class SyncSession {
	final SyncTask syncTask;
	SyncSceneResp response;
	boolean responseReady;
	boolean canceled;

	SyncSession(SyncTask syncTask, SyncSceneResp response) {
		this.syncTask = syncTask;
		this.response = response;
		this.responseReady = true;
	}
}
