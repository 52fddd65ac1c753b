package com.dorvinia.subfm.proto;

public final class ProgramRequestBuilder extends ProgramRequest {
	public ProgramRequestBuilder setRadioId(long value) { radioId = value; bitField0 |= 2; return this; }
	public ProgramRequestBuilder setSize(int value) { size = value; bitField0 |= 8; return this; }
	public ProgramRequestBuilder setSampleRate(int value) { sampleRate = value; bitField0 |= 0x20; return this; }
	public ProgramRequestBuilder setBitRate(int value) { bitRate = value; bitField0 |= 0x40; return this; }
	public ProgramRequestBuilder setStereo(boolean value) { stereo = value; bitField0 |= 0x80; return this; }
	public ProgramRequestBuilder setDescription(String value) { description = value; bitField0 |= 0x100; return this; }

	public ProgramRequest buildPartial() {
		return this;
	}
}
