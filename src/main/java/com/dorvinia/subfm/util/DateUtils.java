package com.dorvinia.subfm.util;

import java.util.Calendar;

/**
 * Description: 日期判断
 */
public final class DateUtils {

	/** 两个时间（秒）是否在同一天 */
	public static boolean isSameDay(long time, int otherTime) {
		// Both times are read in the device's default time zone. For example, 23:30 and 00:30
		// local time are different days.
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time * 1000L);
		Calendar other = Calendar.getInstance();
		other.setTimeInMillis(otherTime * 1000L);
		return day.get(Calendar.YEAR) == other.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
	}
}
