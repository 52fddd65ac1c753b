package com.dorvinia.subfm.model;

/**
 * Description: 节目，与 programs 表的列一一对应
 */
public final class Program {

	public long id;
	public long radioId;
	public String name;
	public int duration;
	public int createTime;
	public AudioSource audioSource = new AudioSource();
	public long jockey;
	public String shareUrl;
	public String imageUrl;
	public int downloadCount;
	public int sharedCount;
	public int laudedCount;
	public int replayCount;
	public int flags;
	public boolean isImageText;
	public int playCount;
	public int liked;
	public String detailUrl;

	public static String getUpdateKey(long id) {
		return "program_update_" + id;
	}

	public static String getPlayCountKey(long id) {
		return "program_play_count_" + id;
	}

	public static String getStatsKey(long id) {
		return "program_stats_" + id;
	}
}
