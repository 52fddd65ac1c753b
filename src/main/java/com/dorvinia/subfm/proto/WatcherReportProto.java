package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计上报: 1 head, 2 items (WatcherDataProto)
 */
public class WatcherReportProto extends ProtoMessage {
	public int bits;
	public ProtoHead head = new ProtoHead();
	public List<WatcherDataProto> items = new ArrayList<WatcherDataProto>();

	public static WatcherReportProtoBuilder newBuilder() {
		return new WatcherReportProtoBuilder();
	}

	public static WatcherReportProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new WatcherReportProto(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bits & 1) != 0) writeMessage(out, 1, head);
		for (WatcherDataProto item : items) writeMessage(out, 2, item);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new ProtoHead()); bits |= 1; return true;
		case 2: items.add(readMessage(in, new WatcherDataProto())); return true;
		}
		return false;
	}
}
