package com.dorvinia.subfm.download;

/**
 * Description: 一个下载结束后，开始队列中的下一个
 */
final class DownloadFinishRunnable implements Runnable {
	final DownloadRunnable runnable;

	DownloadFinishRunnable(DownloadRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run() {
		runnable.downloader.alertDownload();
	}
}
