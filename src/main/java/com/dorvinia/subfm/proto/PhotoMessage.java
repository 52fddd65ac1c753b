package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 封面/头像: 1 host, 2 thumb, 3 original; 图片地址 = host + file
 */
public class PhotoMessage extends ProtoMessage {
	public int bitField;
	public Object host = "";
	public ImageMessage thumb = new ImageMessage();
	public ImageMessage original = new ImageMessage();

	public static PhotoMessageBuilder newBuilder() {
		return new PhotoMessageBuilder();
	}

	public final String getHost() {
		return text(host);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) writeText(out, 1, host);
		if ((bitField & 2) != 0) writeMessage(out, 2, thumb);
		if ((bitField & 4) != 0) writeMessage(out, 3, original);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: host = in.readBytes(); bitField |= 1; return true;
		case 2: thumb = readMessage(in, new ImageMessage()); bitField |= 2; return true;
		case 3: original = readMessage(in, new ImageMessage()); bitField |= 4; return true;
		}
		return false;
	}
}
