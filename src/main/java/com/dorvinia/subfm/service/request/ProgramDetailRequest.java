/*
 * Encodes a program detail query whose key is either the program id or the fm value, each with its
 * own suffix, plus an optional page and the shared head.
 */
package com.dorvinia.subfm.service.request;

import com.google.protobuf.UninitializedMessageException;
import com.dorvinia.subfm.proto.ProtoHead;
import com.dorvinia.subfm.proto.ProgramDetailProto;
import com.dorvinia.subfm.proto.ProgramDetailProtoBuilder;

public final class ProgramDetailRequest extends ProtoRequest{

	/**
     * 程序id
     */
	public long programId;
	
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
		ProgramDetailProtoBuilder builder = ProgramDetailProto.newBuilder();
		if (programId >= 0) {
        	// Key format is id plus suffix: programId 42 becomes "42@id"; negative ids are
        	// skipped.
        	builder.setProgramIdKey(programId + "@id");
        }
		if (page >= 0) {
			builder.setPage(page);
		}
		// 仅当标志位 8 未设置时才写入 fm
		if (fm != null && (builder.bits & 8) != 8) {
			// Writes the same key field as the id branch: fm "abc" becomes "abc@fm", used only
			// while bit 8 is clear.
			builder.setProgramIdKey(fm + "@fm");
		}
		
        // set header
        ProtoHead head = buildHead();
        if (head == null) {
            throw new NullPointerException();
        }
        builder.head = head;
        builder.bits |= 1;

        ProgramDetailProto msg = builder.build();
        if (!msg.isInitialized()) {
            throw new UninitializedMessageException(msg);
        }
        return msg.toByteArray();
	}
}
