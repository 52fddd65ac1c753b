package com.dorvinia.subfm.proto;

import com.google.protobuf.ByteString;

public final class SyncSceneRespBuilder extends SyncSceneResp {
	public SyncSceneRespBuilder setRcode(int value) { rcode = value; bitField0 |= 1; return this; }
	public SyncSceneRespBuilder setSyncKey(ByteString value) { syncKey = value; bitField0 |= 2; return this; }

	public SyncSceneResp build() {
		return this;
	}
}
