package com.dorvinia.subfm.util.database;

/**
 * Description: 键值设置表
 */
public final class SettingTable implements Table {

	public String getName() {
		return "key_value";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS key_value (id INT UNIQUE ON CONFLICT REPLACE, value TEXT)";
	}
}
