package com.dorvinia.subfm.util.database;

/**
 * Description: 播放过的节目与播放位置（按列序读取）
 */
public final class PlaylistTable implements Table {

	public String getName() {
		return "playlist";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS playlist (radio_id INT8, program_id INT8, position INT, date INT8, real_radio_id INT8, name TEXT, duration INT, createTime INT, lb_file TEXT, lb_formate TEXT, lb_samplerate INT, lb_bitrate INT, lb_stereo INT, lb_size INT, hb_file TEXT, hb_formate TEXT, hb_samplerate INT, hb_bitrate INT, hb_stereo INT, hb_size INT, jockey INT8, shareUrl TEXT, image_url TEXT, deleted INT, active INT)";
	}
}
