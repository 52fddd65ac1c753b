package com.dorvinia.subfm.model;

import java.util.List;

/**
 * Description: 电台（专辑），与 radios 表的列一一对应
 */
public final class Album {

	public long id;
	public String name;
	public String intro;
	public String waveband;
	public CoverImage cover;
	public List jockeys;
	public int listeners;
	public int programCount;
	public int radioStamp;
	public int programStamp;
	public String quality;
	public int flag;
	/** 0 自有服务器, 1 喜马拉雅, 2 蜻蜓 */
	public int platId;
	public String nickName;
	public int programUpdate;
	public int duration;
	public int timestamp;
	public int score;

	/** 电台信息变化的通知 key */
	public static String getUpdateKey(long id) {
		return "radio_update_" + id;
	}

	/** 电台节目列表变化的通知 key */
	public static String programsChangedKey(long id) {
		return "radio_programs_" + id;
	}
}
