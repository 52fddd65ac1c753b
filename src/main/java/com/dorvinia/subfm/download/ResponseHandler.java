/*
 * HTTP callback built by Downloader.requestDownload, carrying the download, target file, CDN host
 * and both stats records. On a response it runs redirect handling first and then passes whichever
 * response is in the array to Downloader.handleResponse for status checks and writing.
 */
package com.dorvinia.subfm.download;

import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.util.CdnHost;
import com.dorvinia.subfm.util.HttpCallback;

import java.io.File;
import java.util.Map;

import org.apache.http.HttpResponse;

final class ResponseHandler implements HttpCallback {
	final Downloader downloader;
	final Map headers;
	final Download download;
	final File file;
	final CdnHost listener;
	final DownloadContext context;
	final DownloadNetworkContext networkContext;
	
	ResponseHandler(Downloader this0, Map headers, Download download, File file, CdnHost listener,
			DownloadContext context, DownloadNetworkContext networkContext) {
		downloader = this0;
		this.headers = headers;
		this.download = download;
		this.file = file;
		this.listener = listener;
		this.context = context;
		this.networkContext = networkContext;
	}
	
	@Override
	public final void onResponse(HttpResponse response) {
		// A one-element array gives handleRedirect and its callback a slot they can update in
		// place.
		final HttpResponse res[] = {response};
		// 先处理重定向，res[0] 可能被替换为重定向后的响应
		Downloader.handleRedirect(downloader, res, headers);
		Downloader.handleResponse(downloader, res[0], download, file, listener, context, networkContext);
	}
}
