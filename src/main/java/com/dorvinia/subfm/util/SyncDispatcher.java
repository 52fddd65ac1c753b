package com.dorvinia.subfm.util;

import com.dorvinia.subfm.common.log.Logger;

/**
 * Description: 同步项 0xF001/0xF003/0xF004/0xF00A/0xF00D 的处理。
 * 这些同步项对应的数据在本应用里没有存放的地方，收到后只记录
 */
public final class SyncDispatcher {

	public static void handleSyncCmdF001(byte[] data) {
		skip(0xF001, data);
	}

	public static void handleSyncCmdF003(byte[] data) {
		skip(0xF003, data);
	}

	public static void handleSyncCmdF004(byte[] data) {
		skip(0xF004, data);
	}

	public static void handleSyncCmdF00A(byte[] data) {
		skip(0xF00A, data);
	}

	public static void handleSyncCmdF00D(byte[] data) {
		skip(0xF00D, data);
	}

	private static void skip(int cmd, byte[] data) {
		Logger.debug("sync cmd %x not kept, %s bytes", cmd, data == null ? 0 : data.length);
	}
}
