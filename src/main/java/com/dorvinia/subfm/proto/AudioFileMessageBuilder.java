package com.dorvinia.subfm.proto;

public final class AudioFileMessageBuilder extends AudioFileMessage {
	public AudioFileMessageBuilder setFile(String value) { file = value; bitField |= 1; return this; }
	public AudioFileMessageBuilder setFormat(String value) { format = value; bitField |= 2; return this; }
	public AudioFileMessageBuilder setSampleRate(int value) { sampleRate = value; bitField |= 4; return this; }
	public AudioFileMessageBuilder setBitRate(int value) { bitRate = value; bitField |= 8; return this; }
	public AudioFileMessageBuilder setStereo(boolean value) { stereo = value; bitField |= 0x10; return this; }
	public AudioFileMessageBuilder setSize(int value) { size = value; bitField |= 0x20; return this; }

	public AudioFileMessage build() {
		return this;
	}
}
