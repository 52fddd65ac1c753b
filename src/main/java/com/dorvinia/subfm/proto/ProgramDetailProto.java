package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * op 54 节目(专辑)详情请求: 1 head, 2 page (本地 stamp), 4 programIdKey ("id@id" 或 "fm@fm", 位 0x8).
 * 位 0x4 / 字段 3 代码里没有用到.
 */
public class ProgramDetailProto extends ProtoMessage {
	public int bits;
	public ProtoHead head = new ProtoHead();
	public int page;
	public String programIdKey = "";

	public static ProgramDetailProtoBuilder newBuilder() {
		return new ProgramDetailProtoBuilder();
	}

	public static ProgramDetailProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ProgramDetailProto(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) writeMessage(out, 1, head);
		if ((bits & 2) != 0) out.writeInt32(2, page);
		if ((bits & 8) != 0) out.writeString(4, programIdKey);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new ProtoHead()); bits |= 1; return true;
		case 2: page = in.readInt32(); bits |= 2; return true;
		case 4: programIdKey = in.readString(); bits |= 8; return true;
		}
		return false;
	}
}
