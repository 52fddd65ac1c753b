package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 节目: 1 id, 2 name, 3 duration, 4 createTime, 5 audio, 6 jockey, 7 shareUrl, 8 downloadCount, 9 flags (4 = 图文),
 * 10 radio, 11 sharedCount, 12 laudedCount, 13 replayCount, 15 imageUrl (位 0x4000; 位 0x2000 / 字段 14 代码里没有用到)
 */
public class ProgramMessage extends ProtoMessage {
	public int bitField;
	public long id;
	public Object name = "";
	public int duration;
	public int createTime;
	public AudioMessage audio = new AudioMessage();
	public long jockey;
	public Object shareUrl = "";
	public int downloadCount;
	public int flags;
	public Radio radio = new Radio();
	public int sharedCount;
	public int laudedCount;
	public int replayCount;
	public Object imageUrl = "";

	public static ProgramMessageBuilder newBuilder() {
		return new ProgramMessageBuilder();
	}

	public final boolean hasRadio() {
		return (bitField & 0x200) == 0x200;
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) out.writeInt64(1, id);
		if ((bitField & 2) != 0) writeText(out, 2, name);
		if ((bitField & 4) != 0) out.writeInt32(3, duration);
		if ((bitField & 8) != 0) out.writeInt32(4, createTime);
		if ((bitField & 0x10) != 0) writeMessage(out, 5, audio);
		if ((bitField & 0x20) != 0) out.writeInt64(6, jockey);
		if ((bitField & 0x40) != 0) writeText(out, 7, shareUrl);
		if ((bitField & 0x80) != 0) out.writeInt32(8, downloadCount);
		if ((bitField & 0x100) != 0) out.writeInt32(9, flags);
		if ((bitField & 0x200) != 0) writeMessage(out, 10, radio);
		if ((bitField & 0x400) != 0) out.writeInt32(11, sharedCount);
		if ((bitField & 0x800) != 0) out.writeInt32(12, laudedCount);
		if ((bitField & 0x1000) != 0) out.writeInt32(13, replayCount);
		if ((bitField & 0x4000) != 0) writeText(out, 15, imageUrl);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: id = in.readInt64(); bitField |= 1; return true;
		case 2: name = in.readBytes(); bitField |= 2; return true;
		case 3: duration = in.readInt32(); bitField |= 4; return true;
		case 4: createTime = in.readInt32(); bitField |= 8; return true;
		case 5: audio = readMessage(in, new AudioMessage()); bitField |= 0x10; return true;
		case 6: jockey = in.readInt64(); bitField |= 0x20; return true;
		case 7: shareUrl = in.readBytes(); bitField |= 0x40; return true;
		case 8: downloadCount = in.readInt32(); bitField |= 0x80; return true;
		case 9: flags = in.readInt32(); bitField |= 0x100; return true;
		case 10: radio = readMessage(in, new Radio()); bitField |= 0x200; return true;
		case 11: sharedCount = in.readInt32(); bitField |= 0x400; return true;
		case 12: laudedCount = in.readInt32(); bitField |= 0x800; return true;
		case 13: replayCount = in.readInt32(); bitField |= 0x1000; return true;
		case 15: imageUrl = in.readBytes(); bitField |= 0x4000; return true;
		}
		return false;
	}
}
