package com.dorvinia.subfm.protocol;

import com.dorvinia.subfm.proto.PlaybackSession;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * op 54 的应答
 */
public final class PlayerResponse extends ParsableMessage {
	public PlaybackSession response;

	@Override
	public final int parse(byte[] data) {
		try {
			response = PlaybackSession.parseFrom(data);
			return response.rcode;
		} catch (InvalidProtocolBufferException e) {
			return -1;
		}
	}
}
