/*
 * Shows a grid of radio covers keyed by radio id. items holds Long ids, getItemId unboxes them,
 * and getView hands the id to a CoverViewHolder, which looks the radio up and loads its thumbnail.
 * Each newly inflated cell is sized to a square one third of the screen width. Its holder also
 * registers with the notification center, so later radio updates rebind the cover.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public final class CoverGridAdapter extends BaseAdapter {
	/**
	 * Elements must be Long, because getItemId casts them.
	 */
	public List items = new ArrayList();

	Context context;

	public CoverGridAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		if ((position >= 0) && (position < getCount())) {
			return this.items.get(position);
		}
		// Out-of-range positions yield an Integer 0, not a Long.
		return Integer.valueOf(0);
	}

	public final long getItemId(int position) {
		if ((position >= 0) && (position < getCount())) {
			return ((Long) this.items.get(position)).longValue();
		}
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		long radioId = getItemId(position);
		CoverViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					2130903095, null);
			holder = new CoverViewHolder(this);
			// the holder rebinds its cover whenever radio data is updated
			AppContext.getNotificationCenter().addObserver("radio_update_key", holder);
			holder.cover = ((ImageView) convertView
					.findViewById(2131230788));
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cover
					.getLayoutParams();
			// Integer division fixes the side length: a screen 1080 px wide gives 360 x 360 px
			// covers.
			layoutParams.width = (DisplayUtil.getScreenWidth(this.context) / 3);
			layoutParams.height = layoutParams.width;
			convertView.setTag(holder);
		}
		for (;;) {
			// Both new and recycled views carry their holder in the tag, so this one read serves
			// both paths. The loop body returns on its first pass.
			holder = (CoverViewHolder) convertView.getTag();
			holder.bindRadio(radioId);
			return convertView;
		}
	}
}
