package com.dorvinia.subfm.remote.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.subfm.services.coreservices.CoreServiceStub;
import com.dorvinia.subfm.services.coreservices.IDispatchCallback;
import com.dorvinia.subfm.services.coreservices.RemoteListener;

/**
 * Description: IDispatchCallback 的 Binder stub，app 侧的请求对象继承它
 */
public abstract class RemoteRequest extends Binder implements IDispatchCallback {
	static final String DESCRIPTOR = "com.dorvinia.subfm.services.coreservices.IDispatchCallback";

	public RemoteRequest() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IDispatchCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof IDispatchCallback)) {
			return (IDispatchCallback) iin;
		}
		return new RemoteRequestProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// Answered before the range check, so descriptor queries work without an interface token.
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		// Only codes 1 to 10 are handled here. All others fall back to Binder.
		if (code < 1 || code > 10) {
			return super.onTransact(code, data, reply, flags);
		}
		data.enforceInterface(DESCRIPTOR);
		switch (code) {
		case 1:
			// Each case reads arguments in the order RemoteRequestProxy writes them, then writes
			// writeNoException before the result.
			int ret = parseResponse(data.createByteArray());
			reply.writeNoException();
			reply.writeInt(ret);
			break;
		case 2:
			// Java evaluates arguments left to right, so netId, errType, errCode, errMsg and extra
			// are read in the order they were written.
			onEnd(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.createByteArray());
			reply.writeNoException();
			break;
		case 3:
			RemoteListener listener = CoreServiceStub.asInterface(data.readStrongBinder());
			final IBinder event = data.readStrongBinder();
			// A null binder stays null instead of being wrapped.
			onEvent(listener, event == null ? null : new RemoteEvent() {
				@Override
				public IBinder asBinder() {
					return event;
				}
			}, data.readInt(), data.readInt());
			reply.writeNoException();
			break;
		case 4:
			onMessage(data.readString());
			reply.writeNoException();
			break;
		case 5:
			byte[] bytes = getRequestData();
			reply.writeNoException();
			reply.writeByteArray(bytes);
			break;
		case 6:
			String url = getUrl();
			reply.writeNoException();
			reply.writeString(url);
			break;
		case 7:
			int op = getOp();
			reply.writeNoException();
			reply.writeInt(op);
			break;
		case 8:
			int mode = getMode();
			reply.writeNoException();
			reply.writeInt(mode);
			break;
		case 9:
			String channel = getChannel();
			reply.writeNoException();
			reply.writeString(channel);
			break;
		// Handles only code 10, since the range check above excludes every other code.
		default:
			long duration = getDuration();
			reply.writeNoException();
			reply.writeLong(duration);
			break;
		}
		return true;
	}
}
