package com.dorvinia.subfm.model;

/**
 * Description: 分类索引里的一个分类：名称与封面地址
 */
public final class CategoryModel {

	/**
	 * Both strings start null and nothing here checks them.
	 */
	public String name;
	public String imageUrl;
}
