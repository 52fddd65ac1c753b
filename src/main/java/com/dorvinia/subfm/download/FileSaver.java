package com.dorvinia.subfm.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FileSaver extends Binder implements IConnPool {
	static final String DESCRIPTOR = "com.dorvinia.subfm.download.IConnPool";

	public FileSaver() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IConnPool asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof IConnPool)) {
			return (IConnPool) iin;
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
			String path = data.readString();
			boolean ok = copyToFile(path, data.readString());
			reply.writeNoException();
			reply.writeInt(ok ? 1 : 0);
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

	private static final class Proxy implements IConnPool {
		private IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public final IBinder asBinder() {
			return remote;
		}

		@Override
		public final boolean copyToFile(String path, String url) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeString(path);
				_data.writeString(url);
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
