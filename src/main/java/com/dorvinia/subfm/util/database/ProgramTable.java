package com.dorvinia.subfm.util.database;

/**
 * Description: 节目表（按列序读取）
 */
public final class ProgramTable implements Table {

	public String getName() {
		return "programs";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS programs (_id INTEGER PRIMARY KEY, id INT8 UNIQUE ON CONFLICT REPLACE, radio_id INT8, name TEXT, duration INT, createTime INT, lb_file TEXT, lb_formate TEXT, lb_samplerate INT, lb_bitrate INT, lb_stereo INT, lb_size INT, lb_download TEXT, hb_file TEXT, hb_formate TEXT, hb_samplerate INT, hb_bitrate INT, hb_stereo INT, hb_size INT, hb_download TEXT, jockey INT8, shareUrl TEXT, downloadCount INT, sharedCount INT, laudedCount INT, replayCount INT, isImageText INT, image_url TEXT)";
	}
}
