package com.dorvinia.subfm.service;

import com.dorvinia.lib.image.net.download.DownloadConnection;
import com.dorvinia.subfm.remote.binder.RemoteRecord;
import com.dorvinia.subfm.remote.binder.RemoteRequest;
import com.dorvinia.subfm.remote.binder.RemoteSession;
import com.dorvinia.subfm.download.AudioService;
import com.dorvinia.subfm.upload.IUploader;

public interface ServiceApi {
	public int send(RemoteRequest remoteRequest);
	public void stop();
	public void setMode(int mode);
	public void setEnabled(boolean enabled);
	public void start();
	public RemoteRecord getStatus();
	public DownloadConnection getConnection();
	public RemoteSession getRecord();
	public AudioService getSession();
	public IUploader getDevice();
}
