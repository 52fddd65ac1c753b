package com.dorvinia.subfm.proto;

import java.util.ArrayList;

public final class CompleteUploadRequestBuilder extends CompleteUploadRequest {
	public CompleteUploadRequestBuilder setProgramId(long value) { programId = value; bitField0 |= 2; return this; }

	public void ensurePartsIsMutable() {
		parts = new ArrayList<PartDigest>(parts);
	}

	public void ensurePlatformsIsMutable() {
		platforms = new ArrayList(platforms);
	}

	public CompleteUploadRequest buildPartial() {
		return this;
	}
}
