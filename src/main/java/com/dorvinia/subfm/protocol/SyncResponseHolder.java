package com.dorvinia.subfm.protocol;

import com.dorvinia.subfm.proto.SyncProgramsResp;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * op 47 的应答
 */
public final class SyncResponseHolder extends ParsableMessage {
	public SyncProgramsResp response;

	@Override
	public final int parse(byte[] data) {
		try {
			response = SyncProgramsResp.parseFrom(data);
			return response.rcode;
		} catch (InvalidProtocolBufferException e) {
			return -1;
		}
	}
}
