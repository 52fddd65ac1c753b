package com.dorvinia.subfm.proto;

public final class ProgramMessageBuilder extends ProgramMessage {
	public ProgramMessageBuilder setId(long value) { id = value; bitField |= 1; return this; }
	public ProgramMessageBuilder setName(String value) { name = value; bitField |= 2; return this; }
	public ProgramMessageBuilder setDuration(int value) { duration = value; bitField |= 4; return this; }
	public ProgramMessageBuilder setCreateTime(int value) { createTime = value; bitField |= 8; return this; }
	public ProgramMessageBuilder setAudio(AudioMessage value) { audio = value; bitField |= 0x10; return this; }
	public ProgramMessageBuilder setJockey(long value) { jockey = value; bitField |= 0x20; return this; }
	public ProgramMessageBuilder setShareUrl(String value) { shareUrl = value; bitField |= 0x40; return this; }
	public ProgramMessageBuilder setDownloadCount(int value) { downloadCount = value; bitField |= 0x80; return this; }
	public ProgramMessageBuilder setFlags(int value) { flags = value; bitField |= 0x100; return this; }
	public ProgramMessageBuilder setRadio(Radio value) { radio = value; bitField |= 0x200; return this; }
	public ProgramMessageBuilder setSharedCount(int value) { sharedCount = value; bitField |= 0x400; return this; }
	public ProgramMessageBuilder setLaudedCount(int value) { laudedCount = value; bitField |= 0x800; return this; }
	public ProgramMessageBuilder setReplayCount(int value) { replayCount = value; bitField |= 0x1000; return this; }
	public ProgramMessageBuilder setImageUrl(String value) { imageUrl = value; bitField |= 0x4000; return this; }

	public ProgramMessage build() {
		return this;
	}
}
