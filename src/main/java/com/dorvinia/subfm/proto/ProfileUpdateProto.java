package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * op 144 个人资料更新: 1 head, 2 userId, 3 nickname, 4 gender, 5 avatarUrl, 6 signature
 */
public class ProfileUpdateProto extends ProtoMessage {
	public int bits;
	public ProtoHead head = new ProtoHead();
	public long userId;
	public String nickname = "";
	public int gender;
	public String avatarUrl = "";
	public String signature = "";

	public static ProfileUpdateProtoBuilder newBuilder() {
		return new ProfileUpdateProtoBuilder();
	}

	public static ProfileUpdateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ProfileUpdateProto(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) writeMessage(out, 1, head);
		if ((bits & 2) != 0) out.writeInt64(2, userId);
		if ((bits & 4) != 0) out.writeString(3, nickname);
		if ((bits & 8) != 0) out.writeInt32(4, gender);
		if ((bits & 0x10) != 0) out.writeString(5, avatarUrl);
		if ((bits & 0x20) != 0) out.writeString(6, signature);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new ProtoHead()); bits |= 1; return true;
		case 2: userId = in.readInt64(); bits |= 2; return true;
		case 3: nickname = in.readString(); bits |= 4; return true;
		case 4: gender = in.readInt32(); bits |= 8; return true;
		case 5: avatarUrl = in.readString(); bits |= 0x10; return true;
		case 6: signature = in.readString(); bits |= 0x20; return true;
		}
		return false;
	}
}
