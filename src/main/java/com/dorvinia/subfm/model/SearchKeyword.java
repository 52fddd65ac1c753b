package com.dorvinia.subfm.model;

/**
 * Description: 搜索过的关键词
 */
public final class SearchKeyword {

	public int platId;
	public String keyword;
	public int count;
}
