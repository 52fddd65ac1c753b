package com.dorvinia.subfm.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * op 128 同步请求: 1 head, 2 lastSyncTime, 3 syncKey, 4 items (SyncWrapper)
 */
public class SyncSceneProto extends ProtoMessage {
	public int bits;
	public ProtoHead head = new ProtoHead();
	public long lastSyncTime;
	public ByteString syncKey = ByteString.EMPTY;
	public List<SyncWrapper> items = new ArrayList<SyncWrapper>();

	public static SyncSceneProtoBuilder newBuilder() {
		return new SyncSceneProtoBuilder();
	}

	public static SyncSceneProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new SyncSceneProto(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) writeMessage(out, 1, head);
		if ((bits & 2) != 0) out.writeInt64(2, lastSyncTime);
		if ((bits & 4) != 0) out.writeBytes(3, syncKey);
		for (SyncWrapper item : items) writeMessage(out, 4, item);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new ProtoHead()); bits |= 1; return true;
		case 2: lastSyncTime = in.readInt64(); bits |= 2; return true;
		case 3: syncKey = in.readBytes(); bits |= 4; return true;
		case 4: items.add(readMessage(in, new SyncWrapper())); return true;
		}
		return false;
	}
}
