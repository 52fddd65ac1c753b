/*
 * Client-side interface over a remote service. It covers task submission, pool and enable control,
 * status, image download connections, the download session and switch, and the uploader.
 * ServiceWrapper implements it on top of a RemoteService.
 */
package com.dorvinia.subfm.service;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dorvinia.subfm.remote.binder.RemoteRecord;
import com.dorvinia.subfm.remote.binder.RemoteRequest;
import com.dorvinia.subfm.services.coreservices.RemoteSession;
import com.dorvinia.subfm.download.DownloadSwitch;
import com.dorvinia.subfm.upload.IUploader;

public interface ServiceApi {
	public int send(RemoteRequest remoteRequest);
	public void stop();
	public void setMode(int mode);
	public void setEnabled(boolean enabled);
	public void start();
	public RemoteRecord getStatus();
	public ImageDownloader getConnection();
	public RemoteSession getDownloadService();
	public DownloadSwitch getDownloadSwitch();
	public IUploader getUploadService();
}
