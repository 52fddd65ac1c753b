package com.dorvinia.subfm.util;

import android.util.Base64;

/**
 * Description: Base64 编解码
 */
public final class Base64Utils {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
