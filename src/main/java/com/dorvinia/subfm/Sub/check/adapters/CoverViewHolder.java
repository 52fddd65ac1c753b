/*
 * Keeps one grid cell's cover in step with the radio it shows. bindRadio stores the id and loads
 * that radio's thumbnail. As an Observer, the holder re-runs bindRadio with the stored id when a
 * "radio_update_key" notification arrives, and it reports the adapter's context to the
 * notification center.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.util.StringUtils;

final class CoverViewHolder implements Observer {
	public ImageView cover;

	/**
	 * Holds the last id passed to bindRadio, which onUpdate uses to rebind.
	 */
	private long radioId;

	final CoverGridAdapter owner;

	CoverViewHolder(CoverGridAdapter owner) {
		this.owner = owner;
	}

	public final void bindRadio(long radioId) {
		this.radioId = radioId;
		Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
		// An unknown radio leaves the cover untouched, so a recycled cell may keep its earlier
		// image.
		if (album != null) {
			// The reset comes before the load so that a missing or empty thumbnail url shows this
			// drawable rather than the previous radio's image.
			this.cover.setImageResource(2130837686);
			if ((album.cover != null) && (album.cover.thumb != null)) {
				String url = album.cover.thumb.url;
				if (!StringUtils.isEmpty(url)) {
					ImageLoader.getInstance().displayImage(url, this.cover);
				}
			}
		}
	}

	@Override
	public final Context getObserverContext() {
		return this.owner.context;
	}

	@Override
	public final void onUpdate(String key, Object data) {
		if ("radio_update_key".equals(key)) {
			bindRadio(this.radioId);
		}
	}
}
