package com.dorvinia.subfm.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 一条同步项 (请求和应答都用): 1 cmd (如 0xF002), 2 data (该 cmd 的消息字节)
 */
public class SyncWrapper extends ProtoMessage {
	public int bitField;
	public int cmd;
	public ByteString data = ByteString.EMPTY;

	public static SyncWrapperBuilder newBuilder() {
		return new SyncWrapperBuilder();
	}

	public final boolean hasData() {
		return (bitField & 2) == 2;
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) out.writeInt32(1, cmd);
		if ((bitField & 2) != 0) out.writeBytes(2, data);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: cmd = in.readInt32(); bitField |= 1; return true;
		case 2: data = in.readBytes(); bitField |= 2; return true;
		}
		return false;
	}
}
