package com.dorvinia.subfm.proto;

public final class ProgramListProtoBuilder extends ProgramListProto {
	public ProgramListProtoBuilder setOffset(int value) { offset = value; bits |= 2; return this; }
	public ProgramListProtoBuilder setLimit(int value) { limit = value; bits |= 4; return this; }
	public ProgramListProtoBuilder setPage(int value) { page = value; bits |= 8; return this; }
	public ProgramListProtoBuilder setProgramIdKey(String value) { programIdKey = value; bits |= 0x20; return this; }

	public ProgramListProto build() {
		return this;
	}
}
