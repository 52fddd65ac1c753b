package com.dorvinia.subfm.model;

/**
 * Description: 播放接口返回的频道（String 或 ByteString）与时长
 */
public final class PlayerData {

	public Object channel;
	public long duration;
}
