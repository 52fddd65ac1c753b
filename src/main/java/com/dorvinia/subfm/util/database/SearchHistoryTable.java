package com.dorvinia.subfm.util.database;

/**
 * Description: 搜索关键词
 */
public final class SearchHistoryTable implements Table {

	public String getName() {
		return "plat_search";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS plat_search (plat_id INT, vkeyword TEXT, counts INT)";
	}
}
