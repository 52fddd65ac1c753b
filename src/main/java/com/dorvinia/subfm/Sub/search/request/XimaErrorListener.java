package com.dorvinia.subfm.Sub.search.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class XimaErrorListener implements Response.ErrorListener {

	final XimaResultHandler handler;

	XimaErrorListener(XimaResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handler.onError(error);
	}
}
