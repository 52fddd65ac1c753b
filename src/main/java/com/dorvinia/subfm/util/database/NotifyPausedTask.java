package com.dorvinia.subfm.util.database;

final class NotifyPausedTask implements Runnable {
	final DownloadDao dao;
	final DownloadListener listener;

	NotifyPausedTask(DownloadDao dao, DownloadListener listener) {
		this.dao = dao;
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.onPaused();
	}
}
