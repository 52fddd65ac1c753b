package com.dorvinia.subfm.download;

import com.dorvinia.subfm.model.Download;

/**
 * Description: 下载队列中的一项：下载与它的断点文件 (.prop) 路径；同一节目的下载算同一项
 */
final class DownloadTask {
	final Download download;
	final String path;

	DownloadTask(Download download, String path) {
		this.download = download;
		this.path = path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DownloadTask && ((DownloadTask) o).download.programId == download.programId;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(download.programId).hashCode();
	}

	@Override
	public String toString() {
		return "DownloadTask[" + download + ", " + path + "]";
	}
}
