package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 专辑标签: 1 id, 2 name, 3 rank, 4 icon
 */
public class TagMessage extends ProtoMessage {
	public int bitField;
	public int id;
	public Object name = "";
	public int rank;
	public IconMessage icon = new IconMessage();

	public static TagMessageBuilder newBuilder() {
		return new TagMessageBuilder();
	}

	public final String getName() {
		return text(name);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) out.writeInt32(1, id);
		if ((bitField & 2) != 0) writeText(out, 2, name);
		if ((bitField & 4) != 0) out.writeInt32(3, rank);
		if ((bitField & 8) != 0) writeMessage(out, 4, icon);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: id = in.readInt32(); bitField |= 1; return true;
		case 2: name = in.readBytes(); bitField |= 2; return true;
		case 3: rank = in.readInt32(); bitField |= 4; return true;
		case 4: icon = readMessage(in, new IconMessage()); bitField |= 8; return true;
		}
		return false;
	}
}
