package com.dorvinia.subfm.proto;

public final class PartDigestBuilder extends PartDigest {
	public PartDigestBuilder setPartId(int value) { partId = value; bitField0 |= 1; return this; }

	public PartDigest buildPartial() {
		return this;
	}
}
