package com.dorvinia.subfm.util.database;

/**
 * Description: 标签信息表
 */
public final class TagTable implements Table {

	public String getName() {
		return "taginfo";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS taginfo (tag_id INT, tag_name TEXT, tag_class_id INT, tag_rank INT, tag_icon TEXT)";
	}
}
