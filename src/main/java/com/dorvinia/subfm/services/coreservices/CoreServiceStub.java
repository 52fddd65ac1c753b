package com.dorvinia.subfm.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CoreServiceStub extends Binder implements RemoteListener {
	static final String DESCRIPTOR = "com.dorvinia.subfm.services.coreservices.RemoteListener";

	public CoreServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static RemoteListener asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof RemoteListener)) {
			return (RemoteListener) iin;
		}
		final IBinder remote = obj;
		return new RemoteListener() {
			@Override
			public IBinder asBinder() {
				return remote;
			}
		};
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
