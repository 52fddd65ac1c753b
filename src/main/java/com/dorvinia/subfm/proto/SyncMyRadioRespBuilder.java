package com.dorvinia.subfm.proto;

public final class SyncMyRadioRespBuilder extends SyncMyRadioResp {
	public SyncMyRadioRespBuilder setRadioState(int value) { radioState = value; bitField0 |= 1; return this; }
	public SyncMyRadioRespBuilder setRadio(Radio value) { radio = value; bitField0 |= 2; return this; }

	public SyncMyRadioResp build() {
		return this;
	}
}
