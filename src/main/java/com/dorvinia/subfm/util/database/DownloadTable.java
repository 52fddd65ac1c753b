package com.dorvinia.subfm.util.database;

/**
 * Description: 下载表
 */
public final class DownloadTable implements Table {

	public String getName() {
		return "downloads";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS downloads (_id INTEGER PRIMARY KEY, program_id INT8, radio_id INT8, name TEXT, jockey INT8, duration INT, create_time INT, file TEXT, formate TEXT, samplerate INT, bitrate INT, stereo INT, size INT, current_size INT, fake_download_url TEXT, real_download_url TEXT, last_modify_time INT8, download_status INT, download_path TEXT, is_marked_played INT, shareUrl TEXT, image_url TEXT)";
	}
}
