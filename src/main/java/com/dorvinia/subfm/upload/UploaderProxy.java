/*
 * Client side of IUploader that turns each call into a Binder transaction on the remote object.
 * Every method obtains a request and a reply Parcel, writes the interface token and the arguments
 * in the order UploaderStub reads them, calls transact with the shared TRANSACTION_ code, rethrows
 * any exception the service reported, reads back any results, and recycles both parcels in
 * finally.
 */
package com.dorvinia.subfm.upload;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.subfm.model.Upload;

final class UploaderProxy implements IUploader {
    /**
     * The Binder handed to asInterface; every call goes through it, and asBinder returns it.
     */
    private IBinder remote;

    UploaderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerUpload(long userId, String session) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // Must equal the string the stub passes to enforceInterface, or enforceInterface on
            // the service side throws.
            _data.writeInterfaceToken("com.dorvinia.subfm.network.upload.IUploader");
            _data.writeLong(userId);
            _data.writeString(session);
            remote.transact(UploaderStub.TRANSACTION_registerUpload, _data, _reply, 0);
            // Rethrows an exception written by the service; on success it just consumes the
            // no-exception marker.
            _reply.readException();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void addUpload(Upload stage) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dorvinia.subfm.network.upload.IUploader");
            // A leading 1 or 0 tells the stub whether an Upload follows, so a null stage still
            // arrives as null.
            if ((null != stage)) {
                _data.writeInt(1);
                stage.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(UploaderStub.TRANSACTION_addUpload, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    
    @Override
    public void startUpload(Upload stage, boolean forceStart) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dorvinia.subfm.network.upload.IUploader");
            if ((null != stage)) {
                _data.writeInt(1);
                stage.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Booleans travel as ints, 1 for true and 0 for false.
            _data.writeInt(((forceStart) ? (1) : (0)));
            remote.transact(UploaderStub.TRANSACTION_startUpload, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void pauseUpload(Upload stage, boolean user) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dorvinia.subfm.network.upload.IUploader");
            if ((null != stage)) {
                _data.writeInt(1);
                stage.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeInt(((user) ? (1) : (0)));
            remote.transact(UploaderStub.TRANSACTION_pauseUpload, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    
    @Override
    public void cancelAll() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dorvinia.subfm.network.upload.IUploader");
            remote.transact(UploaderStub.TRANSACTION_cancelAll, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    
    @Override
    public void getProgress(long[] jobIds, int[] states, float[] percent, boolean[] uploading, boolean[] concurrentRunning) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dorvinia.subfm.network.upload.IUploader");
            // jobIds and states are sent with their contents; a null array is written as length
            // -1.
            _data.writeLongArray(jobIds);
            _data.writeIntArray(states);
            
            // For percent, uploading and concurrentRunning only the length is sent, or -1 for
            // null, so the stub can allocate arrays of that size for the service to fill; a
            // 3-element percent sends just 3.
            if (percent == null)
                _data.writeInt(-1);
            else
            	_data.writeInt(percent.length);
            
            if (uploading == null)
                _data.writeInt(-1);
            else
            	_data.writeInt(uploading.length);
            
            if (concurrentRunning == null)
                _data.writeInt(-1);
            else
            	_data.writeInt(concurrentRunning.length);
            
            remote.transact(UploaderStub.TRANSACTION_getProgress, _data, _reply, 0);
            _reply.readException();
            // Results are read back in the stub's write order into the caller's own arrays, which
            // Parcel fills in place only when the reply length equals the array's length.
            _reply.readLongArray(jobIds);
            _reply.readIntArray(states);
            _reply.readFloatArray(percent);
            _reply.readBooleanArray(uploading);
            _reply.readBooleanArray(concurrentRunning);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

	@Override
	public boolean isUploading() throws RemoteException {
		Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean result = false;
        try {
            _data.writeInterfaceToken("com.dorvinia.subfm.network.upload.IUploader");
            remote.transact(UploaderStub.TRANSACTION_isUploading, _data, _reply, 0);
            _reply.readException();
            // Any nonzero int from the stub means true.
            result = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
		return result;
	}
}
