package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * 同步项 0xF00C (节目改名): 1 rcode, 2 programId, 3 programName
 */
public class SyncProgramNameResp extends ProtoMessage {
	public int bitField0;
	public int rcode;
	public long programId;
	public Object programName = "";

	public static SyncProgramNameRespBuilder newBuilder() {
		return new SyncProgramNameRespBuilder();
	}

	public static SyncProgramNameResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new SyncProgramNameResp(), data);
	}

	public final String getProgramName() {
		return text(programName);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) out.writeInt32(1, rcode);
		if ((bitField0 & 2) != 0) out.writeInt64(2, programId);
		if ((bitField0 & 4) != 0) writeText(out, 3, programName);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: rcode = in.readInt32(); bitField0 |= 1; return true;
		case 2: programId = in.readInt64(); bitField0 |= 2; return true;
		case 3: programName = in.readBytes(); bitField0 |= 4; return true;
		}
		return false;
	}
}
