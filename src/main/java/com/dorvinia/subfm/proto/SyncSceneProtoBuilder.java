package com.dorvinia.subfm.proto;

import com.google.protobuf.ByteString;

import java.util.ArrayList;

public final class SyncSceneProtoBuilder extends SyncSceneProto {
	public SyncSceneProtoBuilder setLastSyncTime(long value) { lastSyncTime = value; bits |= 2; return this; }
	public SyncSceneProtoBuilder setSyncKey(ByteString value) { syncKey = value; bits |= 4; return this; }

	public void ensureItemsIsMutable() {
		if (!(items instanceof ArrayList)) items = new ArrayList<SyncWrapper>(items);
	}

	public SyncSceneProto build() {
		return this;
	}
}
