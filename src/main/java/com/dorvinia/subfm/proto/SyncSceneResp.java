package com.dorvinia.subfm.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * op 128 同步应答: 1 rcode, 2 syncKey (新的 sync key), 3 wrappers (SyncWrapper)
 */
public class SyncSceneResp extends ProtoMessage {
	public int bitField0;
	public int rcode;
	public ByteString syncKey = ByteString.EMPTY;
	public List<SyncWrapper> wrappers = new ArrayList<SyncWrapper>();

	public static SyncSceneRespBuilder newBuilder() {
		return new SyncSceneRespBuilder();
	}

	public static SyncSceneResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new SyncSceneResp(), data);
	}

	public final boolean hasSyncKey() {
		return (bitField0 & 2) == 2;
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) out.writeInt32(1, rcode);
		if ((bitField0 & 2) != 0) out.writeBytes(2, syncKey);
		for (SyncWrapper wrapper : wrappers) writeMessage(out, 3, wrapper);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: rcode = in.readInt32(); bitField0 |= 1; return true;
		case 2: syncKey = in.readBytes(); bitField0 |= 2; return true;
		case 3: wrappers.add(readMessage(in, new SyncWrapper())); return true;
		}
		return false;
	}
}
