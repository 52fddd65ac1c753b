/*
 * Service side of IUploader: a Binder that a concrete uploader extends to receive calls.
 * asInterface hands callers in the same process the object itself and wraps any other Binder in an
 * UploaderProxy. onTransact checks the interface token, unpacks the arguments in the proxy's write
 * order, calls the abstract method, then writes the no-exception marker followed by any results.
 */
package com.dorvinia.subfm.upload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.subfm.model.Upload;

public abstract class UploaderStub extends Binder implements IUploader {
    public UploaderStub() {
        // Registering this object under the descriptor is what lets queryLocalInterface find it
        // in-process.
        attachInterface(this, "com.dorvinia.subfm.network.upload.IUploader");
    }

    public static IUploader asInterface(IBinder obj) {
        // A null binder gives a null interface rather than a proxy.
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.dorvinia.subfm.network.upload.IUploader");
        // When the binder lives in this process the local object is used directly, so calls skip
        // parceling.
        if ((iin != null) && (iin instanceof IUploader)) {
            return ((IUploader) iin);
        }
        return new UploaderProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        // Answers the framework's descriptor query with the same string the proxy writes as its
        // token.
        case INTERFACE_TRANSACTION:
            reply.writeString("com.dorvinia.subfm.network.upload.IUploader");
            return true;
        case TRANSACTION_registerUpload: {
            data.enforceInterface("com.dorvinia.subfm.network.upload.IUploader");
            long _arg0 = data.readLong();
            String _arg1 = data.readString();
            this.registerUpload(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_addUpload: {
            data.enforceInterface("com.dorvinia.subfm.network.upload.IUploader");
            Upload _arg0 = null;
            // Reads the 1/0 marker the proxy wrote; 0 leaves the Upload null.
            if ((0 != data.readInt())) {
                _arg0 = com.dorvinia.subfm.model.Upload.CREATOR.createFromParcel(data);
            }
            this.addUpload(_arg0);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_startUpload: {
        	data.enforceInterface("com.dorvinia.subfm.network.upload.IUploader");
            Upload _arg0 = null;
            if ((0 != data.readInt())) {
                _arg0 = com.dorvinia.subfm.model.Upload.CREATOR.createFromParcel(data);
            }
            boolean _arg1 = (0 != data.readInt());
            this.startUpload(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_pauseUpload: {
        	data.enforceInterface("com.dorvinia.subfm.network.upload.IUploader");
            Upload _arg0 = null;
            if ((0 != data.readInt())) {
                _arg0 = com.dorvinia.subfm.model.Upload.CREATOR.createFromParcel(data);
            }
            boolean _arg1 = (0 != data.readInt());
            this.pauseUpload(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getProgress: {
            data.enforceInterface("com.dorvinia.subfm.network.upload.IUploader");
            
            // createLongArray and createIntArray return null when the proxy wrote -1 for a null
            // array.
            long[] _arg0 = data.createLongArray();
            int[] _arg1 = data.createIntArray();
            // a negative length means the caller passed a null array
            int _arg2_length = data.readInt();
            // The three out arrays arrive only as lengths; fresh zeroed arrays of that size are
            // made here, e.g. length 3 gives new float[3], and -1 gives null.
            float[] _arg2 = _arg2_length < 0 ? null : new float[_arg2_length];
            int _arg3_length = data.readInt();
            boolean[] _arg3 = _arg3_length < 0 ? null : new boolean[_arg3_length];
            int _arg4_length = data.readInt();
            boolean[] _arg4 = _arg4_length < 0 ? null : new boolean[_arg4_length];
            
            this.getProgress(_arg0, _arg1, _arg2, _arg3, _arg4);
            reply.writeNoException();
            // Results go back in the order the proxy's getProgress reads them, all five arrays
            // including the two that were sent in.
            reply.writeLongArray(_arg0);
            reply.writeIntArray(_arg1);
            reply.writeFloatArray(_arg2);
            reply.writeBooleanArray(_arg3);
            reply.writeBooleanArray(_arg4);
            return true;
        }
        case TRANSACTION_cancelAll: {
            data.enforceInterface("com.dorvinia.subfm.network.upload.IUploader");
            this.cancelAll();
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_isUploading: {
        	data.enforceInterface("com.dorvinia.subfm.network.upload.IUploader");
            boolean _result = this.isUploading();
            
            reply.writeNoException();
            reply.writeInt(((_result) ? (1) : (0)));
            return true;
        }
        }
        // Codes not handled above fall back to the default Binder handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Each code is FIRST_CALL_TRANSACTION plus a fixed offset, not in declaration order; proxy and
     * stub share these constants, so the offsets must stay distinct, e.g. addUpload is +4 and
     * startUpload +1.
     */
    static final int TRANSACTION_registerUpload = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_addUpload = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_startUpload = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_pauseUpload = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getProgress = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_cancelAll = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_isUploading = (IBinder.FIRST_CALL_TRANSACTION + 6);
}
