package com.dorvinia.subfm.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.subfm.model.Download;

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
		switch (code) {
		case 1:
			data.enforceInterface(DESCRIPTOR);
			boolean paused = isPaused();
			reply.writeNoException();
			reply.writeInt(paused ? 1 : 0);
			return true;
		case 2:
			data.enforceInterface(DESCRIPTOR);
			Download download = (Download) data.readSerializable();
			addTask(download, data.readString());
			reply.writeNoException();
			return true;
		case 3:
			data.enforceInterface(DESCRIPTOR);
			removeTask((Download) data.readSerializable());
			reply.writeNoException();
			return true;
		case 4:
			data.enforceInterface(DESCRIPTOR);
			alertDownload();
			reply.writeNoException();
			return true;
		case 5:
			data.enforceInterface(DESCRIPTOR);
			long[] ids = data.createLongArray();
			int[] currentSizes = data.createIntArray();
			int[] totalSizes = data.createIntArray();
			float[] kbPerSeconds = data.createFloatArray();
			boolean[] isDownloading = data.createBooleanArray();
			fillProgress(ids, currentSizes, totalSizes, kbPerSeconds, isDownloading);
			reply.writeNoException();
			reply.writeLongArray(ids);
			reply.writeIntArray(currentSizes);
			reply.writeIntArray(totalSizes);
			reply.writeFloatArray(kbPerSeconds);
			reply.writeBooleanArray(isDownloading);
			return true;
		case 6:
			data.enforceInterface(DESCRIPTOR);
			long programId = data.readLong();
			onTaskStateChanged(programId, data.readInt() != 0);
			reply.writeNoException();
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

		@Override
		public final void addTask(Download download, String propPath) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeSerializable(download);
				_data.writeString(propPath);
				remote.transact(2, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public final void removeTask(Download download) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeSerializable(download);
				remote.transact(3, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public final void alertDownload() throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				remote.transact(4, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public final void fillProgress(long[] ids, int[] currentSizes, int[] totalSizes, float[] kbPerSeconds,
				boolean[] isDownloading) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeLongArray(ids);
				_data.writeIntArray(currentSizes);
				_data.writeIntArray(totalSizes);
				_data.writeFloatArray(kbPerSeconds);
				_data.writeBooleanArray(isDownloading);
				remote.transact(5, _data, _reply, 0);
				_reply.readException();
				_reply.readLongArray(ids);
				_reply.readIntArray(currentSizes);
				_reply.readIntArray(totalSizes);
				_reply.readFloatArray(kbPerSeconds);
				_reply.readBooleanArray(isDownloading);
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public final void onTaskStateChanged(long programId, boolean paused) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeLong(programId);
				_data.writeInt(paused ? 1 : 0);
				remote.transact(6, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
