package com.dorvinia.subfm.Sub.search.request;

import com.dorvinia.subfm.AppContext;

/**
 * Description: 喜马拉雅接口要的 User-Agent 与 Cookie（设备类型与设备 id）
 */
final class RequestHeaders {

	static String userAgent() {
		return "ting_android";
	}

	static String cookies() {
		return "1&_device=android&" + AppContext.getDeviceId();
	}
}
