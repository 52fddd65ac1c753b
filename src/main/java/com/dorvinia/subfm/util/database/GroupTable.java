package com.dorvinia.subfm.util.database;

/**
 * Description: 分组表
 */
public final class GroupTable implements Table {

	public String getName() {
		return "groups";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS groups (id INT8 UNIQUE ON CONFLICT REPLACE, title TEXT, group_stamp INT, list_stamp INT, type INT)";
	}
}
