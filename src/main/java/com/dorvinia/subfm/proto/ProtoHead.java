package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 请求公共头: 1 sessionId, 2 deviceId, 3 appVersion, 4 channel, 5 pageSize (sub_app_id), 6 userId, 7 token
 */
public class ProtoHead extends ProtoMessage {
	public int bits;
	public int sessionId;
	public String deviceId = "";
	public String appVersion = "";
	public String channel = "";
	public int pageSize;
	public long userId;
	public String token = "";

	public static ProtoHeadBuilder newBuilder() {
		return new ProtoHeadBuilder();
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) out.writeInt32(1, sessionId);
		if ((bits & 2) != 0) out.writeString(2, deviceId);
		if ((bits & 4) != 0) out.writeString(3, appVersion);
		if ((bits & 8) != 0) out.writeString(4, channel);
		if ((bits & 0x10) != 0) out.writeInt32(5, pageSize);
		if ((bits & 0x20) != 0) out.writeInt64(6, userId);
		if ((bits & 0x40) != 0) out.writeString(7, token);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: sessionId = in.readInt32(); bits |= 1; return true;
		case 2: deviceId = in.readString(); bits |= 2; return true;
		case 3: appVersion = in.readString(); bits |= 4; return true;
		case 4: channel = in.readString(); bits |= 8; return true;
		case 5: pageSize = in.readInt32(); bits |= 0x10; return true;
		case 6: userId = in.readInt64(); bits |= 0x20; return true;
		case 7: token = in.readString(); bits |= 0x40; return true;
		}
		return false;
	}
}
