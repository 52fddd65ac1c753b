package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * op 47 聚合同步请求: 1 head, 2 items (节目 id, repeated int64)
 */
public class BatchProto extends ProtoMessage {
	public int bits;
	public ProtoHead head = new ProtoHead();
	public List<Long> items = new ArrayList<Long>();

	public static BatchProtoBuilder newBuilder() {
		return new BatchProtoBuilder();
	}

	public static BatchProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new BatchProto(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) writeMessage(out, 1, head);
		for (Long item : items) out.writeInt64(2, item);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new ProtoHead()); bits |= 1; return true;
		case 2: items.add(in.readInt64()); return true;
		}
		return false;
	}
}
