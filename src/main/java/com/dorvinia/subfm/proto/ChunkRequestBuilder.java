package com.dorvinia.subfm.proto;

import com.google.protobuf.ByteString;

public final class ChunkRequestBuilder extends ChunkRequest {
	public ChunkRequestBuilder setHead(RequestHead value) { head = value; bitField0 |= 1; return this; }
	public ChunkRequestBuilder setProgramId(long value) { programId = value; bitField0 |= 2; return this; }
	public ChunkRequestBuilder setPartId(int value) { partId = value; bitField0 |= 4; return this; }
	public ChunkRequestBuilder setOffset(int value) { offset = value; bitField0 |= 8; return this; }
	public ChunkRequestBuilder setData(ByteString value) { data = value; bitField0 |= 0x10; return this; }

	public ChunkRequest build() {
		return this;
	}
}
