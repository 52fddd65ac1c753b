package com.dorvinia.subfm.proto;

import java.util.ArrayList;

public final class BatchProtoBuilder extends BatchProto {
	public void ensureItemsIsMutable() {
		if (!(items instanceof ArrayList)) items = new ArrayList<Long>(items);
	}

	public BatchProto build() {
		return this;
	}
}
