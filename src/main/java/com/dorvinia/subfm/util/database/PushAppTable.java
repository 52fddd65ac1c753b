package com.dorvinia.subfm.util.database;

/**
 * Description: 推广应用
 */
public final class PushAppTable implements Table {

	public String getName() {
		return "pushapp";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS pushapp (package_name TEXT, download_url TEXT, ad_image_url TEXT)";
	}
}
