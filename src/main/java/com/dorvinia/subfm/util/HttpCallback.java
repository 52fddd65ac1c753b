package com.dorvinia.subfm.util;

import org.apache.http.HttpResponse;

/**
 * Description: HttpUtils.request 的应答回调
 */
public interface HttpCallback {
	public void onResponse(HttpResponse response);
}
