package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * op 147 解除第三方账号绑定请求: 1 head, 2 platformId
 */
public class UnbindAccountProto extends ProtoMessage {
	public int bits;
	public ProtoHead head = new ProtoHead();
	public int platformId;

	public static UnbindAccountProto newBuilder() {
		return new UnbindAccountProto();
	}

	public static UnbindAccountProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new UnbindAccountProto(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) writeMessage(out, 1, head);
		if ((bits & 2) != 0) out.writeInt32(2, platformId);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new ProtoHead()); bits |= 1; return true;
		case 2: platformId = in.readInt32(); bits |= 2; return true;
		}
		return false;
	}
}
