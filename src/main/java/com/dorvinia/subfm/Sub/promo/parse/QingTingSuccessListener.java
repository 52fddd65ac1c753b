package com.dorvinia.subfm.Sub.promo.parse;

import com.android.volley.Response;
import com.dorvinia.subfm.Sub.search.request.QingTingResultHandler;

public final class QingTingSuccessListener implements Response.Listener<String> {

	final QingTingResultHandler handler;

	public QingTingSuccessListener(QingTingResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		handler.onSuccess(response);
	}
}
