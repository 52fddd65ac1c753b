package com.dorvinia.subfm.proto;

public final class UserBuilder extends User {
	public UserBuilder setId(long value) { id = value; bitField |= 1; return this; }
	public UserBuilder setName(String value) { name = value; bitField |= 2; return this; }
	public UserBuilder setGender(int value) { gender = value; bitField |= 4; return this; }
	public UserBuilder setCover(PhotoMessage value) { cover = value; bitField |= 8; return this; }
	public UserBuilder setStamp(int value) { stamp = value; bitField |= 0x10; return this; }

	public User build() {
		return this;
	}
}
