package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * op 54 应答: 1 rcode, 2 type (3 = 专辑, 5 = 分组), 3 timeStamp, 4 radio, 6 title
 * (位 0x10 / 字段 5 代码里没有用到)
 */
public class PlaybackSession extends ProtoMessage {
	public int bitField;
	public int rcode;
	public int type;
	public int timeStamp;
	public Radio radio = new Radio();
	public Object title = "";

	public static PlaybackSessionBuilder newBuilder() {
		return new PlaybackSessionBuilder();
	}

	public static PlaybackSession parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new PlaybackSession(), data);
	}

	public final boolean hasRcode() {
		return (bitField & 1) == 1;
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) out.writeInt32(1, rcode);
		if ((bitField & 2) != 0) out.writeInt32(2, type);
		if ((bitField & 4) != 0) out.writeInt32(3, timeStamp);
		if ((bitField & 8) != 0) writeMessage(out, 4, radio);
		if ((bitField & 0x20) != 0) writeText(out, 6, title);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: rcode = in.readInt32(); bitField |= 1; return true;
		case 2: type = in.readInt32(); bitField |= 2; return true;
		case 3: timeStamp = in.readInt32(); bitField |= 4; return true;
		case 4: radio = readMessage(in, new Radio()); bitField |= 8; return true;
		case 6: title = in.readBytes(); bitField |= 0x20; return true;
		}
		return false;
	}
}
