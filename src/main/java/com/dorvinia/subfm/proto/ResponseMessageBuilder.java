package com.dorvinia.subfm.proto;

public final class ResponseMessageBuilder extends ResponseMessage {
	public ResponseMessageBuilder setRcode(int value) { rcode = value; bitField |= 1; return this; }
	public ResponseMessageBuilder setType(int value) { type = value; bitField |= 2; return this; }
	public ResponseMessageBuilder setTimeStamp(int value) { timeStamp = value; bitField |= 4; return this; }

	public ResponseMessage build() {
		return this;
	}
}
