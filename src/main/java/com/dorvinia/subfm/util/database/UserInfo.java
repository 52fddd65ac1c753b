package com.dorvinia.subfm.util.database;

import java.util.HashMap;

/**
 * Description: 当前登录的账号：用户 id 与按编号存放的属性
 * (2 昵称, 10 我的电台 id, 12 第三方账号, 13 同步 key, 14 token, 18 电台状态, 22 注册类型)
 */
public final class UserInfo {

	public long userId;
	private final HashMap properties = new HashMap();

	public boolean isLoggedIn() {
		return userId > 0;
	}

	public Object getProperty(int key, Object def) {
		Object value = properties.get(key);
		return value == null ? def : value;
	}

	public void setProperty(int key, Object value) {
		properties.put(key, value);
	}
}
