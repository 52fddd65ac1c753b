/*
 * Implements ServiceApi by forwarding each call to a RemoteService binder interface, renaming some
 * operations: setMode sets the pool size, start flushes and stop resets. Every RemoteException is
 * caught and dropped. Callers therefore see a failure only as -1 from send, null from a getter, or
 * a silent no-op.
 */
package com.dorvinia.subfm.service;

import android.os.RemoteException;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dorvinia.subfm.remote.binder.RemoteRecord;
import com.dorvinia.subfm.remote.binder.RemoteRequest;
import com.dorvinia.subfm.services.coreservices.RemoteService;
import com.dorvinia.subfm.services.coreservices.RemoteSession;
import com.dorvinia.subfm.download.DownloadSwitch;
import com.dorvinia.subfm.download.CoreImageDownloader;
import com.dorvinia.subfm.upload.IUploader;

public final class ServiceWrapper implements ServiceApi {
	private RemoteService remote;

	public ServiceWrapper(RemoteService remote) {
		this.remote = remote;
	}
	
	@Override
	public final int send(RemoteRequest remoteRequest) {
		// -1 remains the result when the remote call throws; otherwise whatever submitTask returns
		// is passed through.
		int result = -1;
		try {
			result = remote.submitTask(remoteRequest);
		} catch (RemoteException e) {}
		return result;
	}

	@Override
	public final void stop() {
		try {
			remote.reset();
		} catch (RemoteException e) {}
	}

	@Override
	public final void setMode(final int mode) {
		try {
			remote.setPoolSize(mode);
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
			remote.flush();
		} catch (RemoteException e) {}
	}

	@Override
	public final RemoteRecord getStatus() {
		// The status record, and in getConnection the connection pool, are wrapped in local
		// adapter objects. When the binder call throws, null is returned instead of a wrapper.
		RemoteRecord wrapper = null;
		try {
			wrapper = new RemoteRecordProxy(remote.getCoreService());
		} catch (RemoteException e) {}
		return wrapper;
	}

	@Override
	public final ImageDownloader getConnection() {
		CoreImageDownloader downloader = null;
		try {
			downloader = new CoreImageDownloader(remote.getConnPool());
		} catch (RemoteException e) {}
		return downloader;
	}

	@Override
	public final RemoteSession getDownloadService() {
		// This and the remaining getters return the remote objects without wrapping them.
		RemoteSession result = null;
		try {
			result = remote.getDownloadService();
		} catch (RemoteException e) {}
		return result;
	}

	@Override
	public final DownloadSwitch getDownloadSwitch() {
		DownloadSwitch result = null;
		try {
			result = remote.getDownloadSwitch();
		} catch (RemoteException e) {}
		return result;
	}

	@Override
	public final IUploader getUploadService() {
		IUploader result = null;
		try {
			result = remote.getUploader();
		} catch (RemoteException e) {}
		return result;
	}
}
