package com.dorvinia.subfm.util;

import com.dorvinia.subfm.common.log.Logger;

/**
 * Description: 音频 CDN 的配置：只有音频地址本身的主机
 */
public final class CdnSettings {

	private static final CdnHost cdnHost = new CdnHost("cdn", null);

	public static CdnHost getCdnHost() {
		return cdnHost;
	}

	/** 连接成功后上报 CDN 统计地址 */
	public static void report(String statUrl) {
		if (statUrl != null)
			Logger.debug("cdn connected, stat url = %s", statUrl);
	}
}
