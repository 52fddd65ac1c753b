/*
 * Client half of the dispatcher Binder interface: each RemoteService call becomes a blocking
 * transaction on the wrapped IBinder. Every method takes a request Parcel and a reply Parcel from
 * the pool and writes the interface token and then its arguments in a fixed order. It sends a
 * numbered code, rethrows any exception the remote side reported, reads the result and recycles
 * both parcels. The codes and argument order must stay in step with ServiceStubFactory.onTransact,
 * which reads them on the other end.
 */
package com.dorvinia.subfm.services.coreservices;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.dorvinia.subfm.download.DownloadSwitch;
import com.dorvinia.subfm.download.DownloadSwitchStub;
import com.dorvinia.subfm.download.FileSaver;
import com.dorvinia.subfm.download.IConnPool;
import com.dorvinia.subfm.upload.IUploader;
import com.dorvinia.subfm.upload.UploaderStub;

/**
 * ServiceStubFactory.asInterface builds this proxy when the binder's queryLocalInterface does not
 * yield a RemoteService.
 */
final class DispatcherProxy implements RemoteService {
	/**
	 * Every call is sent through this binder, and asBinder returns it unchanged.
	 */
	private IBinder remote;
	
	DispatcherProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final int submitTask(IDispatchCallback task) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			// The token must be written first, because the stub's enforceInterface checks it
			// before reading any argument and rejects parcels meant for another interface.
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			// A null callback is sent as a null binder instead of failing on this side.
			_data.writeStrongBinder((task != null) ? task.asBinder() : null);
			// Code 1 selects submitTask in the stub, and flags 0 make the call wait for the reply.
			remote.transact(1, _data, _reply, 0);
			// This must run before the result is read: it rethrows an exception the remote side
			// wrote into the reply, and otherwise moves past the no-exception marker.
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			// Recycling in finally returns both parcels to the pool even when transact or
			// readException throws.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final RemoteListener getCoreService() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		RemoteListener _result;
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			remote.transact(2, _data, _reply, 0);
			_reply.readException();
			// The reply holds a binder, which CoreServiceStub.asInterface turns into a
			// RemoteListener.
			_result = CoreServiceStub.asInterface(_reply.readStrongBinder());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final void setPoolSize(int size) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			// The size is passed on unchecked, so any int, including zero or a negative value,
			// reaches the remote side.
			_data.writeInt(size);
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void registerConnPoolMonitor(IConnPoolMonitor monitor) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			// As with submitTask, a null monitor travels as a null binder.
			_data.writeStrongBinder((monitor != null) ? monitor.asBinder() : null);
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void configure(String userId, String sessionId, String channelId, String deviceId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			// The stub reads these back by position as user, session, channel and device, so
			// swapping two writes would swap the values it receives.
			_data.writeString(userId);
			_data.writeString(sessionId);
			_data.writeString(channelId);
			_data.writeString(deviceId);
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void setEnabled(boolean enable) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			// The boolean travels as an int, 1 or 0, and the stub treats any nonzero value as
			// true.
			_data.writeInt((enable) ? 1 : 0);
			remote.transact(6, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

	@Override
	public final IBinder asBinder() {
		// This returns the remote binder, not this proxy, so passing the result to asInterface
		// again yields a new proxy for the same binder.
		return remote;
	}

	@Override
	public final void reset() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			remote.transact(7, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final String getInfo() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			remote.transact(8, _data, _reply, 0);
			_reply.readException();
			// The string may be null if the implementation returned null, because writeString and
			// readString carry null through.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final void flush() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			remote.transact(9, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final IConnPool getConnPool() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		IConnPool _result;
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			remote.transact(10, _data, _reply, 0);
			_reply.readException();
			// The pool binder is unwrapped through FileSaver.asInterface.
			_result = FileSaver.asInterface(_reply.readStrongBinder());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final RemoteSession getDownloadService() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		RemoteSession _result;
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			remote.transact(11, _data, _reply, 0);
			_reply.readException();
			// Codes 11 to 13 each return one binder, and each is unwrapped by the matching stub
			// class's asInterface.
			_result = DownloadServiceStub.asInterface(_reply.readStrongBinder());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final DownloadSwitch getDownloadSwitch() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		DownloadSwitch _result;
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			remote.transact(12, _data, _reply, 0);
			_reply.readException();
			_result = DownloadSwitchStub.asInterface(_reply.readStrongBinder());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final IUploader getUploader() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		IUploader _result;
		try {
			_data.writeInterfaceToken("com.dorvinia.subfm.services.coreservices.IDispatcher");
			remote.transact(13, _data, _reply, 0);
			_reply.readException();
			_result = UploaderStub.asInterface(_reply.readStrongBinder());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
