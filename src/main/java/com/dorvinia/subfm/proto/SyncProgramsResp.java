package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * op 47 应答: 1 rcode, 2 programs (ProgramInfo)
 */
public class SyncProgramsResp extends ProtoMessage {
	public int bitField0;
	public int rcode;
	public List<ProgramInfo> programs = new ArrayList<ProgramInfo>();

	public static SyncProgramsRespBuilder newBuilder() {
		return new SyncProgramsRespBuilder();
	}

	public static SyncProgramsResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new SyncProgramsResp(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) out.writeInt32(1, rcode);
		for (ProgramInfo program : programs) writeMessage(out, 2, program);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: rcode = in.readInt32(); bitField0 |= 1; return true;
		case 2: programs.add(readMessage(in, new ProgramInfo())); return true;
		}
		return false;
	}
}
