package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * 同步项 0xF002 (我的专辑): 1 radioState (2 = 有专辑), 2 radio
 */
public class SyncMyRadioResp extends ProtoMessage {
	public int bitField0;
	public int radioState;
	public Radio radio = new Radio();

	public static SyncMyRadioRespBuilder newBuilder() {
		return new SyncMyRadioRespBuilder();
	}

	public static SyncMyRadioResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new SyncMyRadioResp(), data);
	}

	public final boolean hasRadio() {
		return (bitField0 & 2) == 2;
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) out.writeInt32(1, radioState);
		if ((bitField0 & 2) != 0) writeMessage(out, 2, radio);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: radioState = in.readInt32(); bitField0 |= 1; return true;
		case 2: radio = readMessage(in, new Radio()); bitField0 |= 2; return true;
		}
		return false;
	}
}
