package com.dorvinia.subfm.protocol;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dorvinia.subfm.proto.ResponseMessage;

/**
 * Returns the response code, or -1 when the data cannot be parsed.
 */
public final class ResponseParser extends ParsableMessage {
	public ResponseMessage response;
	
	@Override
	public final int parse(byte[] data) {
		int type = -1;
		try {
			response = ResponseMessage.parseFrom(data);
			type = response.rcode;
		} catch (InvalidProtocolBufferException e) {
			return type;
		}
		return type;
	}
}
