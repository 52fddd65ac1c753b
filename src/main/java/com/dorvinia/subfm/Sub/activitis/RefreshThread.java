package com.dorvinia.subfm.Sub.activitis;

import com.dorvinia.subfm.audioengine.cache.TempFileCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Description: 在后台算出节目与图片缓存的大小，交给设置界面的 uiHandler 显示
 */
final class RefreshThread extends Thread {

	final SubSettingActivity activity;

	RefreshThread(SubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs off the main thread because walking both directories can take a while.
		long size = sizeOf(new File(TempFileCache.getTempDir())) + sizeOf(ImageLoader.getInstance().getDiskCache().getDirectory());
		// Posted to uiHandler because views can only change on the main thread.
		activity.uiHandler.obtainMessage(0, Long.valueOf(size)).sendToTarget();
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file or a missing path; length then gives the file
		// size, or 0 if nothing is there.
		if (children == null)
			return file.length();
		long size = 0L;
		for (File child : children)
			size += sizeOf(child);
		return size;
	}
}
