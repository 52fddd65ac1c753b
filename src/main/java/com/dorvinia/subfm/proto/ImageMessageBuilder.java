package com.dorvinia.subfm.proto;

public final class ImageMessageBuilder extends ImageMessage {
	public ImageMessageBuilder setFile(String value) { file = value; bitField |= 1; return this; }
	public ImageMessageBuilder setWidth(int value) { width = value; bitField |= 2; return this; }
	public ImageMessageBuilder setHeight(int value) { height = value; bitField |= 4; return this; }

	public ImageMessage build() {
		return this;
	}
}
