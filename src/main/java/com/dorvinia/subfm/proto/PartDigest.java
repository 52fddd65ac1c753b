package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 命令 46 里的一片: 1 partId, 2 md5 (Base64)
 */
public class PartDigest extends ProtoMessage {
	public int bitField0;
	public int partId;
	public String md5 = "";

	public static PartDigestBuilder newBuilder() {
		return new PartDigestBuilder();
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) out.writeInt32(1, partId);
		if ((bitField0 & 2) != 0) out.writeString(2, md5);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: partId = in.readInt32(); bitField0 |= 1; return true;
		case 2: md5 = in.readString(); bitField0 |= 2; return true;
		}
		return false;
	}
}
