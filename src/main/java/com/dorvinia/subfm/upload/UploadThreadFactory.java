package com.dorvinia.subfm.upload;

import java.util.concurrent.ThreadFactory;

/**
 * Description: 上传线程；建好的线程记在 ChunkUploader.uploadThread
 */
final class UploadThreadFactory implements ThreadFactory {
	final ChunkUploader uploader;

	UploadThreadFactory(ChunkUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "uploader");
		uploader.uploadThread = thread;
		return thread;
	}
}
