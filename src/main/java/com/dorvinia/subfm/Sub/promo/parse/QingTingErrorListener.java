package com.dorvinia.subfm.Sub.promo.parse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvinia.subfm.Sub.search.request.QingTingResultHandler;

public final class QingTingErrorListener implements Response.ErrorListener {

	final QingTingResultHandler handler;

	public QingTingErrorListener(QingTingResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handler.onError(error);
	}
}
