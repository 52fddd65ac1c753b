package com.dorvinia.subfm.model;

/**
 * Description: 推广的应用
 */
public final class AdModel {

	/**
	 * Plain holder. Fields start null and nothing here checks them.
	 */
	public String packageName;
	public String downloadUrl;
	public String imageUrl;
}
