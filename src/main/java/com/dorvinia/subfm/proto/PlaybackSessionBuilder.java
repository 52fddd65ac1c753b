package com.dorvinia.subfm.proto;

public final class PlaybackSessionBuilder extends PlaybackSession {
	public PlaybackSessionBuilder setRcode(int value) { rcode = value; bitField |= 1; return this; }
	public PlaybackSessionBuilder setType(int value) { type = value; bitField |= 2; return this; }
	public PlaybackSessionBuilder setTimeStamp(int value) { timeStamp = value; bitField |= 4; return this; }
	public PlaybackSessionBuilder setRadio(Radio value) { radio = value; bitField |= 8; return this; }
	public PlaybackSessionBuilder setTitle(String value) { title = value; bitField |= 0x20; return this; }

	public PlaybackSession build() {
		return this;
	}
}
