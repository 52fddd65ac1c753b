package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 上传命令 (40/41/46) 的请求头: 1 clientVersion, 2 deviceId, 3 key, 4 secret, 5 headerId (用户 id), 6 session
 */
public class RequestHead extends ProtoMessage {
	public int bits;
	public int clientVersion;
	public String deviceId = "";
	public String key = "";
	public String secret = "";
	public long headerId;
	public String session = "";

	public static RequestHeadBuilder newBuilder() {
		return new RequestHeadBuilder();
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) out.writeInt32(1, clientVersion);
		if ((bits & 2) != 0) out.writeString(2, deviceId);
		if ((bits & 4) != 0) out.writeString(3, key);
		if ((bits & 8) != 0) out.writeString(4, secret);
		if ((bits & 0x10) != 0) out.writeInt64(5, headerId);
		if ((bits & 0x20) != 0 && session != null) out.writeString(6, session);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: clientVersion = in.readInt32(); bits |= 1; return true;
		case 2: deviceId = in.readString(); bits |= 2; return true;
		case 3: key = in.readString(); bits |= 4; return true;
		case 4: secret = in.readString(); bits |= 8; return true;
		case 5: headerId = in.readInt64(); bits |= 0x10; return true;
		case 6: session = in.readString(); bits |= 0x20; return true;
		}
		return false;
	}
}
