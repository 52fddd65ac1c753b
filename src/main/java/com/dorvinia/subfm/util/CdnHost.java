package com.dorvinia.subfm.util;

/**
 * Description: 当前使用的 CDN 主机；音频地址中的 "cdn" 会被替换为 host
 */
public final class CdnHost {

	public String host;

	public String statUrl;

	public CdnHost(String host, String statUrl) {
		this.host = host;
		this.statUrl = statUrl;
	}

	/** 换用下一个 CDN 主机后的地址；只有一个主机，没有可换的时返回 null */
	public String resolve(String url) {
		return null;
	}
}
