package com.dorvinia.subfm.service;

import android.os.RemoteException;

import com.dorvinia.lib.image.net.download.DownloadConnection;
import com.dorvinia.subfm.remote.binder.RemoteRecord;
import com.dorvinia.subfm.remote.binder.RemoteRequest;
import com.dorvinia.subfm.remote.binder.RemoteService;
import com.dorvinia.subfm.remote.binder.RemoteSession;
import com.dorvinia.subfm.download.AudioService;
import com.dorvinia.subfm.download.ServiceConnection2;
import com.dorvinia.subfm.upload.IUploader;

public final class ServiceWrapper implements ServiceApi {
	private RemoteService remote;

	public ServiceWrapper(RemoteService remote) {
		this.remote = remote;
	}
	
	@Override
	public final int send(RemoteRequest remoteRequest) {
		int result = -1;
		try {
			result = remote.send(remoteRequest);
		} catch (RemoteException e) {}
		return result;
	}

	@Override
	public final void stop() {
		try {
			remote.stop();
		} catch (RemoteException e) {}
	}

	@Override
	public final void setMode(final int mode) {
		try {
			remote.setMode(mode);
		} catch (RemoteException e) {}
	}

	@Override
	public final void setEnabled(final boolean enabled) {
		try {
			remote.setEnabled(enabled);
		} catch (RemoteException e) {}
	}

	@Override
	public final void start() {
		try {
			remote.start();
		} catch (RemoteException e) {}
	}

	@Override
	public final RemoteRecord getStatus() {
		RemoteRecord wrapper = null;
		try {
			wrapper = new RemoteRecordProxy(remote.getStatus());
		} catch (RemoteException e) {}
		return wrapper;
	}

	@Override
	public final DownloadConnection getConnection() {
		ServiceConnection2 serviceConnection2 = null;
		try {
			serviceConnection2 = new ServiceConnection2(remote.getConnection());
		} catch (RemoteException e) {}
		return serviceConnection2;
	}

	@Override
	public final RemoteSession getRecord() {
		RemoteSession result = null;
		try {
			result = remote.getRecord();
		} catch (RemoteException e) {}
		return result;
	}

	@Override
	public final AudioService getSession() {
		AudioService result = null;
		try {
			result = remote.getSession();
		} catch (RemoteException e) {}
		return result;
	}

	@Override
	public final IUploader getDevice() {
		IUploader result = null;
		try {
			result = remote.getDevice();
		} catch (RemoteException e) {}
		return result;
	}
}
