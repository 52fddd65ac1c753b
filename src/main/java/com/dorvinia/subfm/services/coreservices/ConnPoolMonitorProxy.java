package com.dorvinia.subfm.services.coreservices;

import android.os.IBinder;

final class ConnPoolMonitorProxy implements IConnPoolMonitor {
	private IBinder remote;

	ConnPoolMonitorProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}
}
