package com.dorvinia.subfm.util;

/**
 * Description: 睡眠定时器每秒通知剩余的毫秒数
 */
public interface PlayerStateListener {

	void onTimeUpdated(long leftTime);
}
