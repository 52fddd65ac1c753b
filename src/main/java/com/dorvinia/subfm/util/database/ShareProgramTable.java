package com.dorvinia.subfm.util.database;

/**
 * Description: 分享的节目与电台
 */
public final class ShareProgramTable implements Table {

	public String getName() {
		return "share_program";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS share_program (radio_id INT8, program_id INT8)";
	}
}
