package com.dorvinia.subfm.model;

/**
 * Description: 节目分组
 */
public final class Group {

	public long id;
	public String title;
	public int type;
	public int groupStamp;
	public int listStamp;
}
