package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 一张图: 1 file (相对 host 的路径), 2 width, 3 height
 */
public class ImageMessage extends ProtoMessage {
	public int bitField;
	public Object file = "";
	public int width;
	public int height;

	public static ImageMessageBuilder newBuilder() {
		return new ImageMessageBuilder();
	}

	public final String getFile() {
		return text(file);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) writeText(out, 1, file);
		if ((bitField & 2) != 0) out.writeInt32(2, width);
		if ((bitField & 4) != 0) out.writeInt32(3, height);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: file = in.readBytes(); bitField |= 1; return true;
		case 2: width = in.readInt32(); bitField |= 2; return true;
		case 3: height = in.readInt32(); bitField |= 4; return true;
		}
		return false;
	}
}
