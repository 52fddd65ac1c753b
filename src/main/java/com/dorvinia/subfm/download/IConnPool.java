package com.dorvinia.subfm.download;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Description: 由 core 把 url 的内容保存到文件（IDispatcher 命令 10 返回）
 */
public interface IConnPool extends IInterface {
	public boolean copyToFile(String path, String url) throws RemoteException;
}
