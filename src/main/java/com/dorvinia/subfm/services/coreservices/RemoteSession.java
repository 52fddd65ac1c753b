package com.dorvinia.subfm.services.coreservices;

import android.os.IInterface;
import android.os.RemoteException;

import com.dorvinia.subfm.model.Download;

/**
 * Description: core 的下载服务接口（IDispatcher 命令 11 返回），由 download.Downloader 实现
 */
public interface RemoteSession extends IInterface {
	public boolean isPaused() throws RemoteException;

	/** 把节目的下载排入队列，propPath 为它的断点文件 */
	public void addTask(Download download, String propPath) throws RemoteException;

	public void removeTask(Download download) throws RemoteException;

	/** 开始下载队列中的下一个 */
	public void alertDownload() throws RemoteException;

	/** 正在下载的任务（节目 id）及其进度 */
	public void fillProgress(long[] ids, int[] currentSizes, int[] totalSizes, float[] kbPerSeconds,
			boolean[] isDownloading) throws RemoteException;

	/** 暂停（paused 为 true）正在下载的节目 */
	public void onTaskStateChanged(long programId, boolean paused) throws RemoteException;
}
