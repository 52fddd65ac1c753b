package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * 命令 46 应答: 1 rcode (0 完成, 1 上传 id 无效, 2 片的数据无效, 252 会话失效, 254 服务出错)
 */
public class CompleteUploadResponse extends ProtoMessage {
	public int bitField0;
	public int rcode;

	public static CompleteUploadResponse newBuilder() {
		return new CompleteUploadResponse();
	}

	public static CompleteUploadResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new CompleteUploadResponse(), data);
	}

	public final CompleteUploadResponse setRcode(int value) { rcode = value; bitField0 |= 1; return this; }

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
