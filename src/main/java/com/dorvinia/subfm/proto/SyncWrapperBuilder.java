package com.dorvinia.subfm.proto;

import com.google.protobuf.ByteString;

public final class SyncWrapperBuilder extends SyncWrapper {
	public SyncWrapperBuilder setCmd(int value) { cmd = value; bitField |= 1; return this; }
	public SyncWrapperBuilder setData(ByteString value) { data = value; bitField |= 2; return this; }

	public SyncWrapper build() {
		return this;
	}
}
