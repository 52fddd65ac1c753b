package com.dorvinia.subfm.util.database;

/**
 * Description: 播放过的电台
 */
public final class PlayRadioTable implements Table {

	public String getName() {
		return "playradiolist";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS playradiolist (radio_id INT8, radio_index INT, type INT, active INT)";
	}
}
