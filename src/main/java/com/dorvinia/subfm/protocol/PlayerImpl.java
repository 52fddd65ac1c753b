package com.dorvinia.subfm.protocol;

import com.dorvinia.subfm.model.PlayerData;

/**
 * 应答对象的公共部分
 */
public class PlayerImpl {
	public PlayerData data = new PlayerData();
}
