package com.dorvinia.subfm.model;

/**
 * Description: 请求头用到的客户端配置与上传密钥
 */
public final class PlayerConfig {

	public static int sessionId;
	public static String appVersion;
	public static String channel;
	public static String key;
	public static String secret;
}
