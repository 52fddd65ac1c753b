package com.dorvinia.subfm.model;

/**
 * Description: 电台标签
 */
public final class Tag {

	public int tagId;
	public String name;
	public int tagClassId;
	public int tagRank;
	public String tagIcon;
}
