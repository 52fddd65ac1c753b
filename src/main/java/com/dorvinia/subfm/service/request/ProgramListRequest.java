/*
 * Encodes a program list query: a key from the program id or the fm value, offset, limit, optional
 * page and the shared head, then checks required fields before serializing.
 */
package com.dorvinia.subfm.service.request;

import com.google.protobuf.UninitializedMessageException;
import com.dorvinia.subfm.proto.ProtoHead;
import com.dorvinia.subfm.proto.ProgramListProto;
import com.dorvinia.subfm.proto.ProgramListProtoBuilder;

public final class ProgramListRequest extends ProtoRequest{
	
	/**
     * 程序id
     */
	public long programId;
	
	/**
     * 分页偏移量
     */
	public int offset;
	
	/**
     * 分页容量
     */
	public int limit;
	
	/**
	 * 内嵌分页的页面值
	 */
	public int page;
	
	/**
	 * fm值
	 */
	public String fm;
	
	@Override
	public final byte[] encode() {
		ProgramListProtoBuilder builder = ProgramListProto.newBuilder();
		if (programId >= 0) {
        	builder.setProgramIdKey(programId + "@id");
        }
		// Offset and limit are always written, even 0 or negative.
		builder.setOffset(offset);
		builder.setLimit(limit);
		if (page >= 0) {
			builder.setPage(page);
		}
		// 仅当标志位 0x20 未设置时才写入 fm
		if (fm != null && (builder.bits & 0x20) != 0x20) {
			// Same key field as the id branch, applied only while bit 0x20 is clear: fm "abc"
			// becomes "abc@fm".
			builder.setProgramIdKey(fm + "@fm");
		}
        // set header
        ProtoHead head = buildHead();
        if (head == null) {
            throw new NullPointerException();
        }
        builder.head = head;
        builder.bits |= 1;

        ProgramListProto msg = builder.build();
        if (!msg.isInitialized()) {
            throw new UninitializedMessageException(msg);
        }
        return msg.toByteArray();
	}
}
