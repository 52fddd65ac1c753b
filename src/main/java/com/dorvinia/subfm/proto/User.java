package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户 (主播): 1 id, 2 name, 3 gender, 4 cover, 5 stamp, 6 radios, 7 radioIds
 */
public class User extends ProtoMessage {
	public int bitField;
	public long id;
	public Object name = "";
	public int gender;
	public PhotoMessage cover = new PhotoMessage();
	public int stamp;
	public List<Radio> radios = new ArrayList<Radio>();
	public List<Long> radioIds = new ArrayList<Long>();

	public static UserBuilder newBuilder() {
		return new UserBuilder();
	}

	public final String getName() {
		return text(name);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField & 1) != 0) out.writeInt64(1, id);
		if ((bitField & 2) != 0) writeText(out, 2, name);
		if ((bitField & 4) != 0) out.writeInt32(3, gender);
		if ((bitField & 8) != 0) writeMessage(out, 4, cover);
		if ((bitField & 0x10) != 0) out.writeInt32(5, stamp);
		for (Radio radio : radios) writeMessage(out, 6, radio);
		for (Long radioId : radioIds) out.writeInt64(7, radioId);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: id = in.readInt64(); bitField |= 1; return true;
		case 2: name = in.readBytes(); bitField |= 2; return true;
		case 3: gender = in.readInt32(); bitField |= 4; return true;
		case 4: cover = readMessage(in, new PhotoMessage()); bitField |= 8; return true;
		case 5: stamp = in.readInt32(); bitField |= 0x10; return true;
		case 6: radios.add(readMessage(in, new Radio())); return true;
		case 7: radioIds.add(in.readInt64()); return true;
		}
		return false;
	}
}
