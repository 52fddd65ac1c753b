package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 专辑 (电台): 1 id, 2 name, 3 waveband, 4 intro, 5 cover, 6 jockeys, 7 listeners, 8 programCount,
 * 9 radioStamp, 10 items (标签), 11 owner
 */
public class Radio extends ProtoMessage {
	public int bitField;
	public long id;
	public Object name = "";
	public Object waveband = "";
	public Object intro = "";
	public PhotoMessage cover = new PhotoMessage();
	public List<User> jockeys = new ArrayList<User>();
	public int listeners;
	public int programCount;
	public int radioStamp;
	public List<TagMessage> items = new ArrayList<TagMessage>();
	public User owner = new User();

	public static RadioBuilder newBuilder() {
		return new RadioBuilder();
	}

	public final String getName() {
		return text(name);
	}

	public final String getWaveband() {
		return text(waveband);
	}

	public final String getIntro() {
		return text(intro);
	}

	public final int getJockeyCount() {
		return jockeys.size();
	}

	public final int getItemsCount() {
		return items.size();
	}

	public final boolean hasOwner() {
		return (bitField & 0x100) == 0x100;
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) out.writeInt64(1, id);
		if ((bitField & 2) != 0) writeText(out, 2, name);
		if ((bitField & 4) != 0) writeText(out, 3, waveband);
		if ((bitField & 8) != 0) writeText(out, 4, intro);
		if ((bitField & 0x10) != 0) writeMessage(out, 5, cover);
		for (User jockey : jockeys) writeMessage(out, 6, jockey);
		if ((bitField & 0x20) != 0) out.writeInt32(7, listeners);
		if ((bitField & 0x40) != 0) out.writeInt32(8, programCount);
		if ((bitField & 0x80) != 0) out.writeInt32(9, radioStamp);
		for (TagMessage item : items) writeMessage(out, 10, item);
		if ((bitField & 0x100) != 0) writeMessage(out, 11, owner);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: id = in.readInt64(); bitField |= 1; return true;
		case 2: name = in.readBytes(); bitField |= 2; return true;
		case 3: waveband = in.readBytes(); bitField |= 4; return true;
		case 4: intro = in.readBytes(); bitField |= 8; return true;
		case 5: cover = readMessage(in, new PhotoMessage()); bitField |= 0x10; return true;
		case 6: jockeys.add(readMessage(in, new User())); return true;
		case 7: listeners = in.readInt32(); bitField |= 0x20; return true;
		case 8: programCount = in.readInt32(); bitField |= 0x40; return true;
		case 9: radioStamp = in.readInt32(); bitField |= 0x80; return true;
		case 10: items.add(readMessage(in, new TagMessage())); return true;
		case 11: owner = readMessage(in, new User()); bitField |= 0x100; return true;
		}
		return false;
	}
}
