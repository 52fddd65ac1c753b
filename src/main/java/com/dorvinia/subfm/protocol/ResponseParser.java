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
		// Stays -1 when parsing throws; response then keeps whatever value it held before.
		int rcode = -1;
		try {
			response = ResponseMessage.parseFrom(data);
			rcode = response.rcode;
		} catch (InvalidProtocolBufferException e) {
			return rcode;
		}
		return rcode;
	}
}
