package com.dorvinia.subfm.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadSwitchStub extends Binder implements DownloadSwitch {
	/**
	 * Both sides must use this same string. enforceInterface rejects calls written with a
	 * different token.
	 */
	static final String DESCRIPTOR = "com.dorvinia.subfm.download.AudioService";

	public DownloadSwitchStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DownloadSwitch asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// In the same process the stub itself is returned, which skips parceling.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof DownloadSwitch)) {
			return (DownloadSwitch) iin;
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
			// Read order must match Proxy: a long id, then an int where any nonzero value means
			// true.
			long programId = data.readLong();
			setDownloadEnabled(programId, data.readInt() != 0);
			reply.writeNoException();
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

	private static final class Proxy implements DownloadSwitch {
		private IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public final IBinder asBinder() {
			return remote;
		}

		@Override
		public final void setDownloadEnabled(long programId, boolean enabled) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeLong(programId);
				_data.writeInt(enabled ? 1 : 0);
				// Flag 0 waits for the reply, so readException can rethrow the remote error.
				remote.transact(1, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
