package com.dorvinia.subfm.service.request;

import com.dorvinia.subfm.proto.ProtoHead;
import com.dorvinia.subfm.proto.UnbindAccountProto;

public final class UnbindRequest extends ProtoRequest {
	/**
	 * 要解除绑定的第三方平台
	 */
	public int platformId;

	@Override
	public final byte[] encode() {
		UnbindAccountProto msg = UnbindAccountProto.newBuilder();
		// set header
		ProtoHead head = buildHead();
		if (head == null) {
			throw new NullPointerException();
		}
		msg.head = head;
		msg.platformId = platformId;
		msg.bits |= 3;
		return msg.toByteArray();
	}
}
