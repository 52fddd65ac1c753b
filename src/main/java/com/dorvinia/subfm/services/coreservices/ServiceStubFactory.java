/*
 * Server half of the dispatcher interface. A concrete subclass supplies the RemoteService methods,
 * and this Binder unpacks each incoming transaction, calls the matching method and packs its
 * result. Clients holding an IBinder go through asInterface, which returns the object itself
 * within the same process and a DispatcherProxy otherwise, so callers use both the same way. Codes
 * and argument order mirror DispatcherProxy.
 */
package com.dorvinia.subfm.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.dorvinia.subfm.remote.binder.RemoteRequest;
import com.dorvinia.subfm.download.DownloadSwitch;
import com.dorvinia.subfm.download.IConnPool;
import com.dorvinia.subfm.upload.IUploader;

public abstract class ServiceStubFactory extends Binder implements RemoteService {

	public ServiceStubFactory() {
			// Registering under the descriptor lets queryLocalInterface on this binder return the
			// object itself, which asInterface needs in order to skip the proxy in-process.
			this.attachInterface(this, "com.dorvinia.subfm.services.coreservices.IDispatcher");
	}

	public static RemoteService asInterface(IBinder obj) {
		// A null binder yields null rather than a proxy.
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
		// The instanceof check makes sure a local object registered under this descriptor really
		// implements RemoteService before it is cast.
		if ((iin != null) && (iin instanceof RemoteService)) {
			return (RemoteService) iin;
		}
		return new DispatcherProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers the framework's descriptor query with the same string the proxy writes as its
		// token.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.dorvinia.subfm.services.coreservices.IDispatcher");
			return true;
		case 1:
			// Throws SecurityException when the caller's token differs, before any argument is
			// read.
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			IDispatchCallback callback = RemoteRequest.asInterface(data.readStrongBinder());
			int executeId = submitTask(callback);
			// The no-exception marker must come before the result, because the proxy's
			// readException consumes it first.
			reply.writeNoException();
			reply.writeInt(executeId);
			return true;

		case 2:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			RemoteListener coreService = getCoreService();
			reply.writeNoException();
			// A null result travels as a null binder.
			reply.writeStrongBinder(coreService != null ? coreService.asBinder(): null);
			return true;

		// Cases are matched by value, so their order has no effect, but each code must equal the
		// one DispatcherProxy sends for that method.
		case 11:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			RemoteSession downloadService = getDownloadService();
			reply.writeNoException();
			reply.writeStrongBinder(downloadService != null ? downloadService
					.asBinder() : null);
			return true;

		case 12:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			DownloadSwitch downloadSwitch = getDownloadSwitch();
			reply.writeNoException();
			reply.writeStrongBinder(downloadSwitch != null ? downloadSwitch.asBinder() : null);
			return true;

		case 3:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			int size = data.readInt();
			setPoolSize(size);
			reply.writeNoException();
			return true;

		case 4:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			// The monitor stays null when the caller sent a null binder.
			IConnPoolMonitor moniter = null;
			IBinder remote = data.readStrongBinder();
			if (remote != null) {
				IInterface iin = remote
						.queryLocalInterface("com.dorvinia.subfm.services.coreservices.IConnPoolMoniter");
				// A local object found under this descriptor is used directly, and any other
				// binder is wrapped in ConnPoolMonitorProxy.
				if ((iin != null) && (iin instanceof IConnPoolMonitor)) {
					moniter = (IConnPoolMonitor) iin;
				} else {
					moniter = new ConnPoolMonitorProxy(remote);
				}
			}
			registerConnPoolMonitor(moniter);
			reply.writeNoException();
			return true;

		case 5:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			// The strings are read in the order the proxy wrote them: user, session, channel,
			// device.
			String user = data.readString();
			String session = data.readString();
			String channel = data.readString();
			String device = data.readString();
			configure(user, session, channel, device);
			reply.writeNoException();
			return true;

		case 6:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			// Any nonzero int counts as true, matching the proxy's 1 or 0 encoding.
			boolean enabled = data.readInt() != 0;
			setEnabled(enabled);
			reply.writeNoException();
			return true;

		case 7:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			reset();
			reply.writeNoException();
			return true;

		case 8:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			String info = getInfo();
			reply.writeNoException();
			reply.writeString(info);
			return true;

		case 10:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			IConnPool connPool = getConnPool();
			reply.writeNoException();
			reply.writeStrongBinder(connPool != null ? connPool.asBinder()
					: null);
			return true;

		case 9:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			flush();
			reply.writeNoException();
			return true;

		case 13:
			data.enforceInterface("com.dorvinia.subfm.services.coreservices.IDispatcher");
			IUploader uploader = getUploader();
			reply.writeNoException();
			reply.writeStrongBinder(uploader != null ? uploader.asBinder()
					: null);
			return true;
		}
		// Codes not handled above go to Binder's default handling, which reports unknown codes as
		// not handled.
		return super.onTransact(code, data, reply, flags);
	}

}
