package com.dorvinia.subfm.util.database;

/**
 * Description: 上传表
 */
public final class UploadTable implements Table {

	public String getName() {
		return "uploads";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS uploads (program_id INT8, base_name TEXT, file_path TEXT, upload_status INT)";
	}
}
