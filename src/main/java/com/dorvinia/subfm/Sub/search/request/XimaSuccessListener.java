package com.dorvinia.subfm.Sub.search.request;

import com.android.volley.Response;

final class XimaSuccessListener implements Response.Listener<String> {

	final XimaResultHandler handler;

	XimaSuccessListener(XimaResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		handler.onSuccess(response);
	}
}
