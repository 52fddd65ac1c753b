package com.dorvinia.subfm.util;

import com.dorvinia.subfm.App;

/**
 * Description: 调试包使用的服务器环境（1 内网, 2 预发布, 3 正式），保存在默认配置里
 */
public final class NetworkEnvUtil {

	public static String networkEnvKey = "network_env";

	public static int getNetworkEnv(String key) {
		return App.getSharedPrefs().getInt(key, 1);
	}
}
