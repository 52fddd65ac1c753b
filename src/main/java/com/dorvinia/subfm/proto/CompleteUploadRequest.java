package com.dorvinia.subfm.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 命令 46 上传完成: 1 head, 2 programId, 3 parts (各片的 md5), 4 platforms (完成后分享到的平台 id)
 */
public class CompleteUploadRequest extends ProtoMessage {
	public int bitField0;
	public RequestHead head = new RequestHead();
	public long programId;
	public List<PartDigest> parts = new ArrayList<PartDigest>();
	public List platforms = new ArrayList();

	public static CompleteUploadRequestBuilder newBuilder() {
		return new CompleteUploadRequestBuilder();
	}

	public static CompleteUploadRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new CompleteUploadRequest(), data);
	}

	@Override
	public void writeTo(CodedOutputStream out) throws IOException {
		if ((bitField0 & 1) != 0) writeMessage(out, 1, head);
		if ((bitField0 & 2) != 0) out.writeInt64(2, programId);
		for (PartDigest part : parts) writeMessage(out, 3, part);
		for (Object platform : platforms) out.writeInt32(4, ((Number) platform).intValue());
	}

	@Override
	boolean readField(CodedInputStream in, int field) throws IOException {
		switch (field) {
		case 1: head = readMessage(in, new RequestHead()); bitField0 |= 1; return true;
		case 2: programId = in.readInt64(); bitField0 |= 2; return true;
		case 3: parts.add(readMessage(in, new PartDigest())); return true;
		case 4: platforms.add(in.readInt32()); return true;
		}
		return false;
	}
}
