package com.dorvinia.subfm.proto;

public final class ProfileUpdateProtoBuilder extends ProfileUpdateProto {
	public ProfileUpdateProtoBuilder setUserId(long value) { userId = value; bits |= 2; return this; }
	public ProfileUpdateProtoBuilder setGender(int value) { gender = value; bits |= 8; return this; }

	public ProfileUpdateProto build() {
		return this;
	}
}
