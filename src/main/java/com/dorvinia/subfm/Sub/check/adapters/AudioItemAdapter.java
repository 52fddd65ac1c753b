/*
 * Binds a list of CategoryModel objects to rows that show a name and a cover image. getView
 * inflates a row only when it is given no recycled view, and caches the two child views in an
 * AudioItemHolder stored as the view's tag; recycled rows read that holder back. Covers load
 * through the shared ImageLoader singleton.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.subfm.model.CategoryModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class AudioItemAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Callers fill this list directly, and the adapter does not refresh itself when it changes.
	 * getView casts each element to CategoryModel, so any other type fails there.
	 */
	public List items = new ArrayList();

	public AudioItemAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.items.size();
	}

	/**
	 * There is no bounds check, so an out-of-range position throws from List.get.
	 */
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered.
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		AudioItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					2130903075, null);
			holder = new AudioItemHolder(this);
			holder.cover = ((ImageView) convertView
					.findViewById(2131230831));
			holder.title = ((TextView) convertView
					.findViewById(2131230832));
			convertView.setTag(holder);
		} else {
			holder = (AudioItemHolder) convertView.getTag();
		}
		CategoryModel category = (CategoryModel) getItem(position);
		// A null element leaves the row with whatever a recycled view last showed.
		if (category != null) {
			holder.title.setText(category.name);
			// Cancelling first stops an earlier request for this recycled ImageView from filling
			// the cover after it has been cleared.
			if (StringUtils.isEmpty(category.imageUrl)) {
				ImageLoader.getInstance().cancelDisplayTask(holder.cover);
				holder.cover.setImageDrawable(null);
				return convertView;
			}
			ImageLoader.getInstance().displayImage(category.imageUrl,
					holder.cover);
		}
		return convertView;
	}
}
