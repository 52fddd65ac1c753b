package com.dorvinia.subfm.protocol;

import com.dorvinia.subfm.proto.ResultMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 只读结果码的应答
 */
public class ResultResponse extends ParsableMessage {
	public ResultMessage response;

	@Override
	public final int parse(byte[] data) {
		try {
			response = ResultMessage.parseFrom(data);
			return response.rcode;
		} catch (InvalidProtocolBufferException e) {
			return -1;
		}
	}
}
