package com.dorvinia.subfm.Sub.activitis;

import android.content.DialogInterface;
import android.view.View;

import com.dorvinia.subfm.audioengine.cache.TempFileCache;
import com.dorvinia.subfm.dialog.AlertDialogs;
import com.dorvinia.subfm.util.FileUtils;
import com.dorvinia.subfm.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import lorrotix.fangfa.R;

/**
 * Description: “清除缓存”一行：清除节目的临时缓存或封面图片的缓存，再重新算出缓存的大小
 */
final class ClearCacheClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final SubSettingActivity activity;

	ClearCacheClickListener(SubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Item order matters: index 0 is the program cache and any other index the image cache,
		// matching onClick(dialog, which).
		String[] items = { activity.getString(R.string.sub_settings_clear_program_cache), activity.getString(R.string.sub_settings_clear_image_cache) };
		AlertDialogs.createListDialog(activity, activity.getString(R.string.sub_settings_clear_cache_title), items, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// Deletes the whole temp directory, not just its files.
			FileUtils.deleteFile(new File(TempFileCache.getTempDir()));
			ToastUtils.show(activity, activity.getString(R.string.settings_clear_program_cache_msg));
		} else {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			ToastUtils.show(activity, activity.getString(R.string.settings_clear_image_cache_msg));
		}
		// The size is recomputed off the main thread after either choice; RefreshThread posts it
		// back through uiHandler.
		new RefreshThread(activity).start();
	}
}
