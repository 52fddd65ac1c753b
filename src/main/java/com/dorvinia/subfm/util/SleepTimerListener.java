package com.dorvinia.subfm.util;

/**
 * Description: 睡眠定时器每秒通知剩余的毫秒数
 */
public interface SleepTimerListener {

	/**
	 * leftTime is in milliseconds. It is 0 when the timer has ended or has been cancelled.
	 */
	void onTimeUpdated(long leftTime);
}
