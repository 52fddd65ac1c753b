package com.dorvinia.subfm.util.database;

import com.dorvinia.subfm.model.Download;

final class NotifyItemUpdatedTask implements Runnable {
	final DownloadDao dao;
	final DownloadListener listener;
	final Download download;

	NotifyItemUpdatedTask(DownloadDao dao, DownloadListener listener, Download download) {
		this.dao = dao;
		this.listener = listener;
		this.download = download;
	}

	@Override
	public final void run() {
		listener.onItemUpdated(download);
	}
}
