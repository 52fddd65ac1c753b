package com.dorvinia.subfm.services.coreservices;

import android.os.IInterface;
import android.os.RemoteException;

import com.dorvinia.subfm.remote.binder.RemoteEvent;

/**
 * Description: core 回调 app 的接口：取请求数据、交回响应、通知结束
 */
public interface IDispatchCallback extends IInterface {
	/**
	 * Every call here crosses the binder into the app process, so each one can fail with
	 * RemoteException.
	 */
	public int parseResponse(byte[] data) throws RemoteException;

	/**
	 * Reports how the request ended; errType and errCode come from the caller, and extra may carry
	 * more data.
	 */
	public void onEnd(int netId, int errType, int errCode, String errMsg, byte[] extra) throws RemoteException;

	public void onEvent(RemoteListener listener, RemoteEvent event, int arg1, int arg2) throws RemoteException;

	public void onMessage(String message) throws RemoteException;

	public byte[] getRequestData() throws RemoteException;

	public String getUrl() throws RemoteException;

	public int getOp() throws RemoteException;

	public int getMode() throws RemoteException;

	public String getChannel() throws RemoteException;

	public long getDuration() throws RemoteException;
}
