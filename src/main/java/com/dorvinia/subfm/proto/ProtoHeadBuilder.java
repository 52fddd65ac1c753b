package com.dorvinia.subfm.proto;

public final class ProtoHeadBuilder extends ProtoHead {
	public ProtoHeadBuilder setSessionId(int value) { sessionId = value; bits |= 1; return this; }
	public ProtoHeadBuilder setDeviceId(String value) { deviceId = value; bits |= 2; return this; }
	public ProtoHeadBuilder setAppVersion(String value) { appVersion = value; bits |= 4; return this; }
	public ProtoHeadBuilder setChannel(String value) { channel = value; bits |= 8; return this; }
	public ProtoHeadBuilder setPageSize(int value) { pageSize = value; bits |= 0x10; return this; }
	public ProtoHeadBuilder setUserId(long value) { userId = value; bits |= 0x20; return this; }
	public ProtoHeadBuilder setToken(String value) { token = value; bits |= 0x40; return this; }

	public ProtoHead build() {
		return this;
	}
}
