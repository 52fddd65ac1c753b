/*
 * Encodes an acknowledgement of a timestamp and its type as protobuf bytes under the shared head
 * from buildHead; the message must pass its required-field check before serialization.
 */
package com.dorvinia.subfm.service.request;

import com.google.protobuf.UninitializedMessageException;
import com.dorvinia.subfm.proto.AckProto;
import com.dorvinia.subfm.proto.AckProtoBuilder;
import com.dorvinia.subfm.proto.ProtoHead;

public final class AckRequest extends ProtoRequest {
	/**
	 * 时间戳
	 */
	public long timestamp;

	/**
	 * timestamp对应的类型
	 */
	public int type;
	
	
	@Override
	public final byte[] encode() {
		AckProtoBuilder builder = AckProto.newBuilder();
		// 0 is still sent; only negative values leave a field unset.
		if (timestamp >= 0) {
            builder.setTimestamp(timestamp);
        }
		if (type >= 0) {
            builder.setType(type);
        }
		
        ProtoHead head = buildHead();
        if (head == null) {
            throw new NullPointerException();
        }
        builder.head = head;
        builder.bits |= 1;

        AckProto msg = builder.build();
        if (!msg.isInitialized()) {
            throw new UninitializedMessageException(msg);
        }
        return msg.toByteArray();
	}
}
