package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 标签图标: 1 host, 2 image; 地址 = host + image.file
 */
public class IconMessage extends ProtoMessage {
	public int bitField;
	public Object host = "";
	public ImageMessage image = new ImageMessage();

	public static IconMessageBuilder newBuilder() {
		return new IconMessageBuilder();
	}

	public final String getHost() {
		return text(host);
	}

	public final boolean hasImage() {
		return (bitField & 2) == 2;
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) writeText(out, 1, host);
		if ((bitField & 2) != 0) writeMessage(out, 2, image);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: host = in.readBytes(); bitField |= 1; return true;
		case 2: image = readMessage(in, new ImageMessage()); bitField |= 2; return true;
		}
		return false;
	}
}
