/*
 * Encodes a batch message: the shared head is attached first, then every element of items is
 * copied into the builder's repeated field, and the built message must pass its required-field
 * check.
 */
package com.dorvinia.subfm.service.request;

import com.google.protobuf.UninitializedMessageException;
import com.dorvinia.subfm.proto.BatchProto;
import com.dorvinia.subfm.proto.BatchProtoBuilder;
import com.dorvinia.subfm.proto.ProtoHead;

import java.util.List;

public final class BatchRequest extends ProtoRequest {
	public List items;
	
	@Override
	public final byte[] encode() {
		BatchProtoBuilder builder = BatchProto.newBuilder();
		
		// set header
        ProtoHead head = buildHead();
        if (head == null) {
            throw new NullPointerException();
        }
        builder.head = head;
        builder.bits |= 1;
        
        // A null list sends an empty batch; ensureItemsIsMutable must run before addAll changes
        // the builder's list.
        if (this.items != null) {
        	List items = this.items;
        	builder.ensureItemsIsMutable();
        	builder.items.addAll(items);
        }

        BatchProto msg = builder.build();
        if (!msg.isInitialized()) {
            throw new UninitializedMessageException(msg);
        }
        return msg.toByteArray();
	}
}
