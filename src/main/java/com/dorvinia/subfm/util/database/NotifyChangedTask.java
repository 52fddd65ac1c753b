package com.dorvinia.subfm.util.database;

final class NotifyChangedTask implements Runnable {
	final DownloadDao dao;
	final DownloadListener listener;
	final long programId;

	NotifyChangedTask(DownloadDao dao, DownloadListener listener, long programId) {
		this.dao = dao;
		this.listener = listener;
		this.programId = programId;
	}

	@Override
	public final void run() {
		listener.onChanged(programId);
	}
}
