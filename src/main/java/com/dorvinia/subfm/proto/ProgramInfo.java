package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 节目统计 (op 47 应答里): 1 id, 2 name, 3 downloadCount, 4 laudedCount, 5 sharedCount, 6 replayCount, 7 isLiked
 */
public class ProgramInfo extends ProtoMessage {
	public int bitField;
	public long id;
	public Object name = "";
	public int downloadCount;
	public int laudedCount;
	public int sharedCount;
	public int replayCount;
	public boolean isLiked;

	public static ProgramInfoBuilder newBuilder() {
		return new ProgramInfoBuilder();
	}

	public final String getName() {
		return text(name);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) out.writeInt64(1, id);
		if ((bitField & 2) != 0) writeText(out, 2, name);
		if ((bitField & 4) != 0) out.writeInt32(3, downloadCount);
		if ((bitField & 8) != 0) out.writeInt32(4, laudedCount);
		if ((bitField & 0x10) != 0) out.writeInt32(5, sharedCount);
		if ((bitField & 0x20) != 0) out.writeInt32(6, replayCount);
		if ((bitField & 0x40) != 0) out.writeBool(7, isLiked);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: id = in.readInt64(); bitField |= 1; return true;
		case 2: name = in.readBytes(); bitField |= 2; return true;
		case 3: downloadCount = in.readInt32(); bitField |= 4; return true;
		case 4: laudedCount = in.readInt32(); bitField |= 8; return true;
		case 5: sharedCount = in.readInt32(); bitField |= 0x10; return true;
		case 6: replayCount = in.readInt32(); bitField |= 0x20; return true;
		case 7: isLiked = in.readBool(); bitField |= 0x40; return true;
		}
		return false;
	}
}
