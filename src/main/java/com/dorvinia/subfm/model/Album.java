package com.dorvinia.subfm.model;

import com.dorvinia.subfm.proto.Radio;
import com.dorvinia.subfm.proto.User;

import java.util.ArrayList;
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

	/** 用服务器下发的电台信息更新，只取消息里带了的字段 */
	public void copyFrom(Radio radio) {
		id = radio.id;
		if ((radio.bitField & 2) != 0) name = radio.getName();
		if ((radio.bitField & 4) != 0) waveband = radio.getWaveband();
		if ((radio.bitField & 8) != 0) intro = radio.getIntro();
		if ((radio.bitField & 0x10) != 0) cover = new CoverImage(radio.cover);
		if (radio.getJockeyCount() > 0) {
			jockeys = new ArrayList();
			for (User jockey : radio.jockeys) {
				jockeys.add(Long.valueOf(jockey.id));
			}
		}
		if ((radio.bitField & 0x20) != 0) listeners = radio.listeners;
		if ((radio.bitField & 0x40) != 0) programCount = radio.programCount;
		if ((radio.bitField & 0x80) != 0) radioStamp = radio.radioStamp;
		if (radio.hasOwner()) nickName = radio.owner.getName();
	}

	/** 电台信息变化的通知 key */
	public static String getUpdateKey(long id) {
		return "radio_update_" + id;
	}

	/** 电台节目列表变化的通知 key */
	public static String programsChangedKey(long id) {
		return "radio_programs_" + id;
	}
}
