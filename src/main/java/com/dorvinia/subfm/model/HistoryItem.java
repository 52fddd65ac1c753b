package com.dorvinia.subfm.model;

/**
 * Description: 播放历史中的一行
 */
public final class HistoryItem {

	public Program programItem;
	public boolean selected;

	public HistoryItem(Program program) {
		this.programItem = program;
	}
}
