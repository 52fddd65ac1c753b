package com.dorvinia.subfm.util;

import java.util.Locale;

import com.dorvinia.subfm.App;

import lorrotix.fangfa.R;

/**
 * Description: 字符串判断与界面文字格式化
 */
public final class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}

	/** 秒数显示为 "mm:ss" */
	public static String formatTime(long seconds) {
		if (seconds < 0)
			seconds = 0;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** 次数显示：满一千以 "1.2K" 的形式显示 */
	public static String formatCount(int count) {
		if (count < 1000)
			return String.valueOf(count);
		return String.format(Locale.US, "%.1f", count / 1000f) + App.context.getString(R.string.thousand);
	}

	public static String toDisplayText(String text) {
		return text == null ? "" : text.trim();
	}

	public static String toHexString(byte[] data) {
		if (data == null)
			return "";
		StringBuilder builder = new StringBuilder(data.length * 2);
		for (byte b : data)
			builder.append(String.format("%02x", b & 0xff));
		return builder.toString();
	}
}
