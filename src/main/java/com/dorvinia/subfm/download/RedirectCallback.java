package com.dorvinia.subfm.download;

import com.dorvinia.subfm.util.HttpCallback;

import org.apache.http.HttpResponse;

/**
 * Description: 重定向后的应答放回 responses[0]
 */
final class RedirectCallback implements HttpCallback {
	final Downloader downloader;
	final HttpResponse[] responses;

	RedirectCallback(Downloader downloader, HttpResponse[] responses) {
		this.downloader = downloader;
		this.responses = responses;
	}

	@Override
	public void onResponse(HttpResponse response) {
		responses[0] = response;
	}
}
