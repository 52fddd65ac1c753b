package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * op 55 应答: 1 rcode, 2 type (2 = 节目列表), 3 timeStamp (列表 stamp), 4 programs
 */
public class ResponseMessage extends ProtoMessage {
	public int bitField;
	public int rcode;
	public int type;
	public int timeStamp;
	public List<ProgramMessage> programs = new ArrayList<ProgramMessage>();

	public static ResponseMessageBuilder newBuilder() {
		return new ResponseMessageBuilder();
	}

	public static ResponseMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ResponseMessage(), data);
	}

	public final boolean hasRcode() {
		return (bitField & 1) == 1;
	}

	public final int getProgramsCount() {
		return programs.size();
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) out.writeInt32(1, rcode);
		if ((bitField & 2) != 0) out.writeInt32(2, type);
		if ((bitField & 4) != 0) out.writeInt32(3, timeStamp);
		for (ProgramMessage program : programs) writeMessage(out, 4, program);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: rcode = in.readInt32(); bitField |= 1; return true;
		case 2: type = in.readInt32(); bitField |= 2; return true;
		case 3: timeStamp = in.readInt32(); bitField |= 4; return true;
		case 4: programs.add(readMessage(in, new ProgramMessage())); return true;
		}
		return false;
	}
}
