package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 一路音频: 1 file (地址), 2 format, 3 sampleRate, 4 bitRate, 5 stereo, 6 size
 */
public class AudioFileMessage extends ProtoMessage {
	public int bitField;
	public Object file = "";
	public Object format = "";
	public int sampleRate;
	public int bitRate;
	public boolean stereo;
	public int size;

	public static AudioFileMessageBuilder newBuilder() {
		return new AudioFileMessageBuilder();
	}

	public final String getFile() {
		return text(file);
	}

	public final String getFormat() {
		return text(format);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) writeText(out, 1, file);
		if ((bitField & 2) != 0) writeText(out, 2, format);
		if ((bitField & 4) != 0) out.writeInt32(3, sampleRate);
		if ((bitField & 8) != 0) out.writeInt32(4, bitRate);
		if ((bitField & 0x10) != 0) out.writeBool(5, stereo);
		if ((bitField & 0x20) != 0) out.writeInt32(6, size);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: file = in.readBytes(); bitField |= 1; return true;
		case 2: format = in.readBytes(); bitField |= 2; return true;
		case 3: sampleRate = in.readInt32(); bitField |= 4; return true;
		case 4: bitRate = in.readInt32(); bitField |= 8; return true;
		case 5: stereo = in.readBool(); bitField |= 0x10; return true;
		case 6: size = in.readInt32(); bitField |= 0x20; return true;
		}
		return false;
	}
}
