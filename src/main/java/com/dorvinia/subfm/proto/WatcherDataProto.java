package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 一条统计 (10501 上传, 10502 连接, 10601 播放中断); 字段 1..15 按下列顺序, 都写出.
 */
public class WatcherDataProto extends ProtoMessage {
	public int actionId;
	public long time;
	public int netType;
	public int errType;
	public int errCode;
	public int op;
	public String ip = "";
	public int port;
	public int ifSuc;
	public long cost;
	public long uploadSize;
	public int speed;
	public long id;
	public int interruptCount;
	public String material = "";

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		out.writeInt32(1, actionId);
		out.writeInt64(2, time);
		out.writeInt32(3, netType);
		out.writeInt32(4, errType);
		out.writeInt32(5, errCode);
		out.writeInt32(6, op);
		out.writeString(7, ip);
		out.writeInt32(8, port);
		out.writeInt32(9, ifSuc);
		out.writeInt64(10, cost);
		out.writeInt64(11, uploadSize);
		out.writeInt32(12, speed);
		out.writeInt64(13, id);
		out.writeInt32(14, interruptCount);
		out.writeString(15, material);
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: actionId = in.readInt32(); return true;
		case 2: time = in.readInt64(); return true;
		case 3: netType = in.readInt32(); return true;
		case 4: errType = in.readInt32(); return true;
		case 5: errCode = in.readInt32(); return true;
		case 6: op = in.readInt32(); return true;
		case 7: ip = in.readString(); return true;
		case 8: port = in.readInt32(); return true;
		case 9: ifSuc = in.readInt32(); return true;
		case 10: cost = in.readInt64(); return true;
		case 11: uploadSize = in.readInt64(); return true;
		case 12: speed = in.readInt32(); return true;
		case 13: id = in.readInt64(); return true;
		case 14: interruptCount = in.readInt32(); return true;
		case 15: material = in.readString(); return true;
		}
		return false;
	}
}
