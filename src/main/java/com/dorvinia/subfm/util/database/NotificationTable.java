package com.dorvinia.subfm.util.database;

/**
 * Description: 通知表
 */
public final class NotificationTable implements Table {

	public String getName() {
		return "notifylist";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS notifylist (notifyid INT8, content TEXT, read_state INT, sender_userid INT8, time INT, owner INT8)";
	}
}
