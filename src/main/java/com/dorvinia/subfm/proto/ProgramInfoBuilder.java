package com.dorvinia.subfm.proto;

public final class ProgramInfoBuilder extends ProgramInfo {
	public ProgramInfoBuilder setId(long value) { id = value; bitField |= 1; return this; }
	public ProgramInfoBuilder setName(String value) { name = value; bitField |= 2; return this; }
	public ProgramInfoBuilder setDownloadCount(int value) { downloadCount = value; bitField |= 4; return this; }
	public ProgramInfoBuilder setLaudedCount(int value) { laudedCount = value; bitField |= 8; return this; }
	public ProgramInfoBuilder setSharedCount(int value) { sharedCount = value; bitField |= 0x10; return this; }
	public ProgramInfoBuilder setReplayCount(int value) { replayCount = value; bitField |= 0x20; return this; }
	public ProgramInfoBuilder setIsLiked(boolean value) { isLiked = value; bitField |= 0x40; return this; }

	public ProgramInfo build() {
		return this;
	}
}
