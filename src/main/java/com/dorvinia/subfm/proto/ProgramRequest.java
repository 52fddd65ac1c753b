package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * 命令 40 登记一个要上传的节目: 1 head, 2 radioId, 3 name, 4 size, 5 format, 6 sampleRate, 7 bitRate,
 * 8 stereo, 9 description
 */
public class ProgramRequest extends ProtoMessage {
	public int bitField0;
	public RequestHead head = new RequestHead();
	public long radioId;
	public String name = "";
	public int size;
	public String format = "";
	public int sampleRate;
	public int bitRate;
	public boolean stereo;
	public String description = "";

	public static ProgramRequestBuilder newBuilder() {
		return new ProgramRequestBuilder();
	}

	public static ProgramRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ProgramRequest(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) writeMessage(out, 1, head);
		if ((bitField0 & 2) != 0) out.writeInt64(2, radioId);
		if ((bitField0 & 4) != 0) out.writeString(3, name);
		if ((bitField0 & 8) != 0) out.writeInt32(4, size);
		if ((bitField0 & 0x10) != 0) out.writeString(5, format);
		if ((bitField0 & 0x20) != 0) out.writeInt32(6, sampleRate);
		if ((bitField0 & 0x40) != 0) out.writeInt32(7, bitRate);
		if ((bitField0 & 0x80) != 0) out.writeBool(8, stereo);
		if ((bitField0 & 0x100) != 0 && description != null) out.writeString(9, description);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new RequestHead()); bitField0 |= 1; return true;
		case 2: radioId = in.readInt64(); bitField0 |= 2; return true;
		case 3: name = in.readString(); bitField0 |= 4; return true;
		case 4: size = in.readInt32(); bitField0 |= 8; return true;
		case 5: format = in.readString(); bitField0 |= 0x10; return true;
		case 6: sampleRate = in.readInt32(); bitField0 |= 0x20; return true;
		case 7: bitRate = in.readInt32(); bitField0 |= 0x40; return true;
		case 8: stereo = in.readBool(); bitField0 |= 0x80; return true;
		case 9: description = in.readString(); bitField0 |= 0x100; return true;
		}
		return false;
	}
}
