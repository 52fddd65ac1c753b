package com.dorvinia.subfm.proto;

public final class IconMessageBuilder extends IconMessage {
	public IconMessageBuilder setHost(String value) { host = value; bitField |= 1; return this; }
	public IconMessageBuilder setImage(ImageMessage value) { image = value; bitField |= 2; return this; }

	public IconMessage build() {
		return this;
	}
}
