/*
 * Contract shared by the dispatcher's Binder proxy and stub, whose thirteen calls can each throw
 * RemoteException. They cover task submission, configuration and state control, and lookup of the
 * core, download, upload and connection-pool services.
 */
package com.dorvinia.subfm.services.coreservices;

import android.os.IInterface;
import android.os.RemoteException;
import com.dorvinia.subfm.download.DownloadSwitch;
import com.dorvinia.subfm.download.IConnPool;
import com.dorvinia.subfm.upload.IUploader;

public interface RemoteService extends IInterface {
	/**
	 * The stub names the returned int executeId and sends it back as the reply value.
	 */
	public int submitTask(IDispatchCallback callback) throws RemoteException;

	public RemoteListener getCoreService() throws RemoteException;

	public void setPoolSize(int size) throws RemoteException;

	public void registerConnPoolMonitor(IConnPoolMonitor monitor)
			throws RemoteException;

	public void configure(String userId, String sessionId, String channelId,
			String deviceId) throws RemoteException;

	public void setEnabled(boolean value) throws RemoteException;

	public void reset() throws RemoteException;

	public String getInfo() throws RemoteException;

	public void flush() throws RemoteException;

	public IConnPool getConnPool() throws RemoteException;

	public RemoteSession getDownloadService() throws RemoteException;

	public DownloadSwitch getDownloadSwitch() throws RemoteException;

	public IUploader getUploader() throws RemoteException;
}
