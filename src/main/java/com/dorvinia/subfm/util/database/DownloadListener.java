package com.dorvinia.subfm.util.database;

import com.dorvinia.subfm.model.Download;

/**
 * Description: 下载表变化的监听，在主线程回调
 */
public interface DownloadListener {

	void onDeleted(long programId);

	void onChanged(long programId);

	void onPaused();

	void onCompleted(long programId);

	/**
	 * This is the only callback that receives the whole Download. The others receive only the
	 * program id.
	 */
	void onItemUpdated(Download download);
}
