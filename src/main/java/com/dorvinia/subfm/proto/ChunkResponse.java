package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * 命令 41 应答: 1 rcode (0 成功, 1 上传 id 无效, 2 片的数据无效, 252 会话失效, 254 服务出错),
 * 2 md5 (片发完时，服务器收到的这一片的 md5，Base64)
 */
public class ChunkResponse extends ProtoMessage {
	public int bitField0;
	public int rcode;
	public String md5 = "";

	public static ChunkResponse newBuilder() {
		return new ChunkResponse();
	}

	public static ChunkResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ChunkResponse(), data);
	}

	public final String getMd5() {
		return md5;
	}

	public final ChunkResponse setRcode(int value) { rcode = value; bitField0 |= 1; return this; }
	public final ChunkResponse setMd5(String value) { md5 = value; bitField0 |= 2; return this; }

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) out.writeInt32(1, rcode);
		if ((bitField0 & 2) != 0) out.writeString(2, md5);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: rcode = in.readInt32(); bitField0 |= 1; return true;
		case 2: md5 = in.readString(); bitField0 |= 2; return true;
		}
		return false;
	}
}
