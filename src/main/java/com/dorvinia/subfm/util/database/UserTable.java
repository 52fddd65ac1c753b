package com.dorvinia.subfm.util.database;

/**
 * Description: 用户（主播）表（按列序读取）
 */
public final class UserTable implements Table {

	public String getName() {
		return "users";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS users (id INT8 UNIQUE ON CONFLICT REPLACE, name TEXT, gender INT, ptr_t_f TEXT, ptr_t_w INT, ptr_t_h INT, ptr_o_f TEXT, ptr_o_w INT, ptr_o_h INT, radioId INT8, user_stamp INT)";
	}
}
