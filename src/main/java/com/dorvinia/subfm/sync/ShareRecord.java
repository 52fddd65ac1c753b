package com.dorvinia.subfm.sync;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 转发记录，随同步请求 (op 128) 报给服务器: 1 trackId, 2 text, 3 platformId, 4 platformName
 */
public final class ShareRecord {
	/** 同步项的命令字 */
	public static final int SYNC_CMD = 0xF00B;

	final long trackId;
	final String text;
	final int platformId;
	final String platformName;

	public ShareRecord(long trackId, String text, int platformId, String platformName) {
		this.trackId = trackId;
		this.text = text;
		this.platformId = platformId;
		this.platformName = platformName;
	}

	public final byte[] toByteArray() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bytes);
			out.writeInt64(1, trackId);
			if (text != null)
				out.writeString(2, text);
			out.writeInt32(3, platformId);
			if (platformName != null)
				out.writeString(4, platformName);
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
