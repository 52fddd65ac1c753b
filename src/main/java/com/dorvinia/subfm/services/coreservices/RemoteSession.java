package com.dorvinia.subfm.services.coreservices;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Description: core 的下载服务接口（IDispatcher 命令 11 返回）
 */
public interface RemoteSession extends IInterface {
	public boolean isPaused() throws RemoteException;
}
