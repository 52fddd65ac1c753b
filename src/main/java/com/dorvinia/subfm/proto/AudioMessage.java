package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 节目音频: 1 lowBand, 2 highBand
 */
public class AudioMessage extends ProtoMessage {
	public int bitField;
	public AudioFileMessage lowBand = new AudioFileMessage();
	public AudioFileMessage highBand = new AudioFileMessage();

	public static AudioMessageBuilder newBuilder() {
		return new AudioMessageBuilder();
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) writeMessage(out, 1, lowBand);
		if ((bitField & 2) != 0) writeMessage(out, 2, highBand);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: lowBand = readMessage(in, new AudioFileMessage()); bitField |= 1; return true;
		case 2: highBand = readMessage(in, new AudioFileMessage()); bitField |= 2; return true;
		}
		return false;
	}
}
