package com.dorvinia.subfm.proto;

public final class AudioMessageBuilder extends AudioMessage {
	public AudioMessageBuilder setLowBand(AudioFileMessage value) { lowBand = value; bitField |= 1; return this; }
	public AudioMessageBuilder setHighBand(AudioFileMessage value) { highBand = value; bitField |= 2; return this; }

	public AudioMessage build() {
		return this;
	}
}
