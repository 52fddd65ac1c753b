package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * op 55 节目列表请求: 1 head, 2 offset, 3 limit, 4 page (列表 stamp), 6 programIdKey ("id@id" 或 "fm@fm", 位 0x20).
 * 位 0x10 / 字段 5 代码里没有用到.
 */
public class ProgramListProto extends ProtoMessage {
	public int bits;
	public ProtoHead head = new ProtoHead();
	public int offset;
	public int limit;
	public int page;
	public String programIdKey = "";

	public static ProgramListProtoBuilder newBuilder() {
		return new ProgramListProtoBuilder();
	}

	public static ProgramListProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ProgramListProto(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) writeMessage(out, 1, head);
		if ((bits & 2) != 0) out.writeInt32(2, offset);
		if ((bits & 4) != 0) out.writeInt32(3, limit);
		if ((bits & 8) != 0) out.writeInt32(4, page);
		if ((bits & 0x20) != 0) out.writeString(6, programIdKey);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new ProtoHead()); bits |= 1; return true;
		case 2: offset = in.readInt32(); bits |= 2; return true;
		case 3: limit = in.readInt32(); bits |= 4; return true;
		case 4: page = in.readInt32(); bits |= 8; return true;
		case 6: programIdKey = in.readString(); bits |= 0x20; return true;
		}
		return false;
	}
}
