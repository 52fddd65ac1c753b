package com.dorvinia.subfm.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadServiceStub extends Binder implements RemoteSession {
	static final String DESCRIPTOR = "com.dorvinia.subfm.services.coreservices.RemoteSession";

	public DownloadServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static RemoteSession asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof RemoteSession)) {
			return (RemoteSession) iin;
		}
		return new Proxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		if (code == 1) {
			data.enforceInterface(DESCRIPTOR);
			boolean paused = isPaused();
			reply.writeNoException();
			reply.writeInt(paused ? 1 : 0);
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

	private static final class Proxy implements RemoteSession {
		private IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public final IBinder asBinder() {
			return remote;
		}

		@Override
		public final boolean isPaused() throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				remote.transact(1, _data, _reply, 0);
				_reply.readException();
				return _reply.readInt() != 0;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
