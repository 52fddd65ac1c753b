package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * op 56 请求: 1 head, 2 timestamp, 3 type
 */
public class AckProto extends ProtoMessage {
	public int bits;
	public ProtoHead head = new ProtoHead();
	public long timestamp;
	public int type;

	public static AckProtoBuilder newBuilder() {
		return new AckProtoBuilder();
	}

	public static AckProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new AckProto(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) writeMessage(out, 1, head);
		if ((bits & 2) != 0) out.writeInt64(2, timestamp);
		if ((bits & 4) != 0) out.writeInt32(3, type);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new ProtoHead()); bits |= 1; return true;
		case 2: timestamp = in.readInt64(); bits |= 2; return true;
		case 3: type = in.readInt32(); bits |= 4; return true;
		}
		return false;
	}
}
