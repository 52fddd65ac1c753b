package com.dorvinia.subfm.proto;

public final class RequestHeadBuilder extends RequestHead {
	public RequestHeadBuilder setClientVersion(int value) { clientVersion = value; bits |= 1; return this; }
	public RequestHeadBuilder setDeviceId(String value) { deviceId = value; bits |= 2; return this; }
	public RequestHeadBuilder setKey(String value) { key = value; bits |= 4; return this; }
	public RequestHeadBuilder setSecret(String value) { secret = value; bits |= 8; return this; }
	public RequestHeadBuilder setHeaderId(long value) { headerId = value; bits |= 0x10; return this; }
	public RequestHeadBuilder setSession(String value) { session = value; bits |= 0x20; return this; }

	public RequestHead build() {
		return this;
	}
}
