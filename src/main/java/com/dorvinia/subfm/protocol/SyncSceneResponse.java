package com.dorvinia.subfm.protocol;

import com.dorvinia.subfm.proto.SyncSceneResp;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * op 128 的应答
 */
public final class SyncSceneResponse extends ParsableMessage {
	public SyncSceneResp response;

	@Override
	public final int parse(byte[] data) {
		try {
			response = SyncSceneResp.parseFrom(data);
			// On malformed bytes the method returns -1 and response keeps its previous value.
			return response.rcode;
		} catch (InvalidProtocolBufferException e) {
			return -1;
		}
	}
}
