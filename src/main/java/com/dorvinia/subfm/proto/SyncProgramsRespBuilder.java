package com.dorvinia.subfm.proto;

public final class SyncProgramsRespBuilder extends SyncProgramsResp {
	public SyncProgramsRespBuilder setRcode(int value) { rcode = value; bitField0 |= 1; return this; }

	public SyncProgramsResp build() {
		return this;
	}
}
