package com.dorvinia.subfm.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * 命令 41 上传一段: 1 head, 2 programId, 3 partId (5M 一片), 4 offset (段在片内的位置; -1 表示这一片发完，
 * 应答带回服务器收到的这一片的 md5), 5 data (至多 4K)
 */
public class ChunkRequest extends ProtoMessage {
	public int bitField0;
	public RequestHead head = new RequestHead();
	public long programId;
	public int partId;
	public int offset;
	public ByteString data = ByteString.EMPTY;

	public static ChunkRequestBuilder newBuilder() {
		return new ChunkRequestBuilder();
	}

	public static ChunkRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ChunkRequest(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) writeMessage(out, 1, head);
		if ((bitField0 & 2) != 0) out.writeInt64(2, programId);
		if ((bitField0 & 4) != 0) out.writeInt32(3, partId);
		if ((bitField0 & 8) != 0) out.writeInt32(4, offset);
		if ((bitField0 & 0x10) != 0) out.writeBytes(5, data);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new RequestHead()); bitField0 |= 1; return true;
		case 2: programId = in.readInt64(); bitField0 |= 2; return true;
		case 3: partId = in.readInt32(); bitField0 |= 4; return true;
		case 4: offset = in.readInt32(); bitField0 |= 8; return true;
		case 5: data = in.readBytes(); bitField0 |= 0x10; return true;
		}
		return false;
	}
}
