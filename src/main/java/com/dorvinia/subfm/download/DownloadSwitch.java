package com.dorvinia.subfm.download;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Description: core 的下载控制接口（IDispatcher 命令 12 返回）
 */
public interface DownloadSwitch extends IInterface {
	/**
	 * Passing enabled as false pauses the download of that program.
	 */
	public void setDownloadEnabled(long programId, boolean enabled) throws RemoteException;
}
