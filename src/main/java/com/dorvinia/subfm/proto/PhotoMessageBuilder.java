package com.dorvinia.subfm.proto;

public final class PhotoMessageBuilder extends PhotoMessage {
	public PhotoMessageBuilder setHost(String value) { host = value; bitField |= 1; return this; }
	public PhotoMessageBuilder setThumb(ImageMessage value) { thumb = value; bitField |= 2; return this; }
	public PhotoMessageBuilder setOriginal(ImageMessage value) { original = value; bitField |= 4; return this; }

	public PhotoMessage build() {
		return this;
	}
}
