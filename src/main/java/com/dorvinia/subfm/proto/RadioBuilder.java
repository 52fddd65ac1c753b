package com.dorvinia.subfm.proto;

public final class RadioBuilder extends Radio {
	public RadioBuilder setId(long value) { id = value; bitField |= 1; return this; }
	public RadioBuilder setName(String value) { name = value; bitField |= 2; return this; }
	public RadioBuilder setWaveband(String value) { waveband = value; bitField |= 4; return this; }
	public RadioBuilder setIntro(String value) { intro = value; bitField |= 8; return this; }
	public RadioBuilder setCover(PhotoMessage value) { cover = value; bitField |= 0x10; return this; }
	public RadioBuilder setListeners(int value) { listeners = value; bitField |= 0x20; return this; }
	public RadioBuilder setProgramCount(int value) { programCount = value; bitField |= 0x40; return this; }
	public RadioBuilder setRadioStamp(int value) { radioStamp = value; bitField |= 0x80; return this; }
	public RadioBuilder setOwner(User value) { owner = value; bitField |= 0x100; return this; }

	public Radio build() {
		return this;
	}
}
