package com.dorvinia.subfm.download;

import android.os.RemoteException;

import com.dorvinia.subfm.App;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: 通过 core 的 IConnPool 下载图片：先存成临时文件再读出
 */
public final class CoreImageDownloader implements ImageDownloader {
	private IConnPool pool;

	public CoreImageDownloader(IConnPool pool) {
		this.pool = pool;
	}

	@Override
	public final InputStream getStream(String imageUri, Object extra) throws IOException {
		// Creates a fresh temp file on each call, so parallel loads never share a file.
		File file = File.createTempFile("img", ".tmp", App.context.getCacheDir());
		try {
			// A missing pool or a failed copy deletes the temp file and fails with IOException.
			if (pool == null || !pool.copyToFile(file.getPath(), imageUri)) {
				file.delete();
				throw new IOException("copy failed: " + imageUri);
			}
		} catch (RemoteException e) {
			file.delete();
			throw new IOException(e.toString());
		}
		InputStream in = new FileInputStream(file);
		file.delete(); // 已打开的文件删除后仍可读完
		return in;
	}
}
