package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * 只读结果码的应答 (op 56, 144, 147): 1 rcode, 其余字段 app 不读
 */
public class ResultMessage extends ProtoMessage {
	public int bitField0;
	public int rcode;

	public static ResultMessage newBuilder() {
		return new ResultMessage();
	}

	public static ResultMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ResultMessage(), data);
	}

	public final ResultMessage setRcode(int value) {
		rcode = value;
		bitField0 |= 1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) out.writeInt32(1, rcode);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		if (field == 1) {
			rcode = in.readInt32();
			bitField0 |= 1;
			return true;
		}
		return false;
	}
}
