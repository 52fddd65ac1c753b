package com.dorvinia.subfm.proto;

public final class TagMessageBuilder extends TagMessage {
	public TagMessageBuilder setId(int value) { id = value; bitField |= 1; return this; }
	public TagMessageBuilder setName(String value) { name = value; bitField |= 2; return this; }
	public TagMessageBuilder setRank(int value) { rank = value; bitField |= 4; return this; }
	public TagMessageBuilder setIcon(IconMessage value) { icon = value; bitField |= 8; return this; }

	public TagMessage build() {
		return this;
	}
}
