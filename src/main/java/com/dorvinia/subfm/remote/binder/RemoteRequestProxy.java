package com.dorvinia.subfm.remote.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.subfm.services.coreservices.IDispatchCallback;
import com.dorvinia.subfm.services.coreservices.RemoteListener;

final class RemoteRequestProxy implements IDispatchCallback {
	private IBinder remote;

	RemoteRequestProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	/** 写入接口标记和参数后发出调用，返回读完异常的应答（调用方负责回收） */
	private Parcel call(int code, Parcel _data) throws RemoteException {
		Parcel _reply = Parcel.obtain();
		try {
			// Flag 0 blocks until the reply arrives.
			remote.transact(code, _data, _reply, 0);
			_reply.readException();
		} catch (RemoteException e) {
			// On failure the reply is recycled here and the error rethrown, so callers recycle it
			// only on success.
			_reply.recycle();
			throw e;
		} finally {
			// The request parcel is always recycled here, so callers must not reuse it.
			_data.recycle();
		}
		return _reply;
	}

	private static Parcel data() {
		Parcel _data = Parcel.obtain();
		// Every call starts with this token, which RemoteRequest checks with enforceInterface.
		_data.writeInterfaceToken(RemoteRequest.DESCRIPTOR);
		return _data;
	}

	@Override
	public final int parseResponse(byte[] bytes) throws RemoteException {
		Parcel _data = data();
		_data.writeByteArray(bytes);
		// Codes 1 to 10 must match the switch in RemoteRequest.
		Parcel _reply = call(1, _data);
		int ret = _reply.readInt();
		_reply.recycle();
		return ret;
	}

	@Override
	public final void onEnd(int netId, int errType, int errCode, String errMsg, byte[] extra) throws RemoteException {
		Parcel _data = data();
		_data.writeInt(netId);
		_data.writeInt(errType);
		_data.writeInt(errCode);
		_data.writeString(errMsg);
		// Field order must match the reads in case 2 of RemoteRequest.
		_data.writeByteArray(extra);
		call(2, _data).recycle();
	}

	@Override
	public final void onEvent(RemoteListener listener, RemoteEvent event, int arg1, int arg2) throws RemoteException {
		Parcel _data = data();
		_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
		// A null event is sent as a null binder and comes back as null on the other side.
		_data.writeStrongBinder(event != null ? event.asBinder() : null);
		_data.writeInt(arg1);
		_data.writeInt(arg2);
		call(3, _data).recycle();
	}

	@Override
	public final void onMessage(String message) throws RemoteException {
		Parcel _data = data();
		_data.writeString(message);
		call(4, _data).recycle();
	}

	@Override
	public final byte[] getRequestData() throws RemoteException {
		Parcel _reply = call(5, data());
		byte[] bytes = _reply.createByteArray();
		_reply.recycle();
		return bytes;
	}

	@Override
	public final String getUrl() throws RemoteException {
		Parcel _reply = call(6, data());
		String url = _reply.readString();
		_reply.recycle();
		return url;
	}

	@Override
	public final int getOp() throws RemoteException {
		Parcel _reply = call(7, data());
		int ret = _reply.readInt();
		_reply.recycle();
		return ret;
	}

	@Override
	public final int getMode() throws RemoteException {
		Parcel _reply = call(8, data());
		int ret = _reply.readInt();
		_reply.recycle();
		return ret;
	}

	@Override
	public final String getChannel() throws RemoteException {
		Parcel _reply = call(9, data());
		String channel = _reply.readString();
		_reply.recycle();
		return channel;
	}

	@Override
	public final long getDuration() throws RemoteException {
		Parcel _reply = call(10, data());
		long duration = _reply.readLong();
		_reply.recycle();
		return duration;
	}
}
