package com.dorvinia.subfm.download;

import java.util.concurrent.ThreadFactory;

/**
 * Description: 下载线程；建好的线程记在 Downloader.downloadThread
 */
final class DownloadThreadFactory implements ThreadFactory {
	final Downloader downloader;

	DownloadThreadFactory(Downloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "downloader");
		downloader.downloadThread = thread;
		return thread;
	}
}
