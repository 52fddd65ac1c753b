package com.dorvinia.subfm.model;

import java.util.List;

/**
 * Description: 用户（主播），与 users 表对应
 */
public final class User {

	public long id;
	public String name;
	public int gender;
	public CoverImage cover;
	/**
	 * Raw Lists, so element types are not checked here.
	 */
	public List radios;
	public List radioIds;
	public int stamp;
}
