package com.dorvinia.subfm.model;

/**
 * Description: 赚积分界面推荐的一个应用：图标、名称、星级（1-5）、介绍与包名
 */
public final class Episode {

	public String iconUrl;
	public String title;
	public int status;
	/**
	 * duration is kept as text, not as a number.
	 */
	public String duration;
	public String packageName;
}
