package com.dorvinia.subfm.proto;

public final class ProgramDetailProtoBuilder extends ProgramDetailProto {
	public ProgramDetailProtoBuilder setPage(int value) { page = value; bits |= 2; return this; }
	public ProgramDetailProtoBuilder setProgramIdKey(String value) { programIdKey = value; bits |= 8; return this; }

	public ProgramDetailProto build() {
		return this;
	}
}
