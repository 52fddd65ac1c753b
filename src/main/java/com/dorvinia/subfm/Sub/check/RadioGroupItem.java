package com.dorvinia.subfm.Sub.check;

/**
 * Description: 一行里的几个电台 id（0 表示空位），由 RadioIdAdapter 分组，RadioGridView2 显示
 */
public final class RadioGroupItem {

	/**
	 * Three slots per row; an unused slot stays 0.
	 */
	public long[] radioIds = new long[3];

	final RadioIdAdapter adapter;

	public RadioGroupItem(RadioIdAdapter adapter) {
		this.adapter = adapter;
	}
}
