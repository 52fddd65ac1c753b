package com.dorvinia.subfm.proto;

public final class SyncProgramNameRespBuilder extends SyncProgramNameResp {
	public SyncProgramNameRespBuilder setRcode(int value) { rcode = value; bitField0 |= 1; return this; }
	public SyncProgramNameRespBuilder setProgramId(long value) { programId = value; bitField0 |= 2; return this; }
	public SyncProgramNameRespBuilder setProgramName(String value) { programName = value; bitField0 |= 4; return this; }

	public SyncProgramNameResp build() {
		return this;
	}
}
