package com.dorvinia.subfm.util.database;

/**
 * Description: 电台的标签（按列序读取）
 */
public final class RadioTagTable implements Table {

	public String getName() {
		return "radiotags";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS radiotags (radio_id INT8, tag_id INT)";
	}
}
