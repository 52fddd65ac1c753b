package com.dorvinia.subfm.util.database;

/**
 * Description: 分组与节目的对应表，按 rowid 保持顺序
 */
public final class GroupListTable implements Table {

	public String getName() {
		return "group_list";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS group_list (group_id INT8, list_id INT8, item_type INT)";
	}
}
