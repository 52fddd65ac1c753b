package com.dorvinia.subfm.Sub.promo;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 向外部平台（喜马拉雅、蜻蜓）取 JSON 的 GET 请求，带上该平台要的 User-Agent 与 Cookie
 */
public class VersionRequest extends StringRequest {

	private final String userAgent;
	private final String cookies;

	public VersionRequest(String url, String userAgent, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		this(url, userAgent, null, listener, errorListener);
	}

	public VersionRequest(String url, String userAgent, String cookies, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
		this.userAgent = userAgent;
		this.cookies = cookies;
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		if (userAgent != null)
			headers.put("User-Agent", userAgent);
		if (cookies != null)
			headers.put("Cookie", cookies);
		return headers;
	}
}
