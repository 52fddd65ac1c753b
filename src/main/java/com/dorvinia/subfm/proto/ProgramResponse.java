package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * 命令 40 应答: 1 rcode (0 成功, 1 名称, 2 格式, 3 采样率, 4 码率, 5 电台不对, 252 会话失效, 254 服务出错),
 * 2 programId, 3 timeout (秒，上传会话的有效期)
 */
public class ProgramResponse extends ProtoMessage {
	public int bitField0;
	public int rcode;
	public long programId;
	public int timeout;

	public static ProgramResponse newBuilder() {
		return new ProgramResponse();
	}

	public static ProgramResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ProgramResponse(), data);
	}

	public final ProgramResponse setRcode(int value) { rcode = value; bitField0 |= 1; return this; }
	public final ProgramResponse setProgramId(long value) { programId = value; bitField0 |= 2; return this; }
	public final ProgramResponse setTimeout(int value) { timeout = value; bitField0 |= 4; return this; }

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) out.writeInt32(1, rcode);
		if ((bitField0 & 2) != 0) out.writeInt64(2, programId);
		if ((bitField0 & 4) != 0) out.writeInt32(3, timeout);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: rcode = in.readInt32(); bitField0 |= 1; return true;
		case 2: programId = in.readInt64(); bitField0 |= 2; return true;
		case 3: timeout = in.readInt32(); bitField0 |= 4; return true;
		}
		return false;
	}
}
