package com.dorvinia.subfm.proto;

public final class AckProtoBuilder extends AckProto {
	public AckProtoBuilder setTimestamp(long value) { timestamp = value; bits |= 2; return this; }
	public AckProtoBuilder setType(int value) { type = value; bits |= 4; return this; }

	public AckProto build() {
		return this;
	}
}
