package com.dorvinia.subfm.Sub.check.adapters;

/**
 * Description: 一行里的两个电台 id（0 表示空位），由 RadioPairAdapter 分组，CardRowView 显示
 */
public final class CardRowModel {

	public long[] radioIds = new long[2];

	final RadioPairAdapter adapter;

	CardRowModel(RadioPairAdapter adapter) {
		this.adapter = adapter;
	}
}
