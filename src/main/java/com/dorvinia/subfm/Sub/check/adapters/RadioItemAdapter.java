/*
 * Lists radios as rows with a title, a line built from the album's nickName, a program count and a
 * thumbnail. items holds Long radio ids filled by callers, and getView resolves each id through
 * radio storage. Every bind first blanks the texts and resets the cover, so a recycled row shows
 * no earlier radio's data even when the lookup fails.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class RadioItemAdapter extends BaseAdapter {
	private Context context;

	public List items;

	public RadioItemAdapter(Context context) {
		this.items = new ArrayList();
		this.context = context;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		// There is no bounds check, so an out-of-range position throws from List.get.
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		if ((position < 0) || (this.items.size() <= 0)
				|| (position >= this.items.size())) {
			// Out-of-range positions or an empty list give id 0, which is still looked up in
			// storage.
			return 0L;
		}
		return ((Long) this.items.get(position)).longValue();
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		RadioItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					2130903096, null);
			holder = new RadioItemHolder(this);
			holder.title = ((TextView) convertView
					.findViewById(2131230764));
			holder.info = ((TextView) convertView
					.findViewById(2131230881));
			holder.count = ((TextView) convertView
					.findViewById(2131230765));
			holder.cover = ((ImageView) convertView
					.findViewById(2131230761));
			convertView.setTag(holder);
		} else {
			holder = (RadioItemHolder) convertView.getTag();
		}
		holder.radioId = getItemId(position);
		// Clearing before the lookup is what keeps stale text off recycled rows when no album is
		// found.
		holder.title.setText("");
		holder.info.setText("");
		holder.count.setText("");
		holder.cover.setImageResource(2130837686);
		Album album = AppContext.getStorage().radioStorage
				.getRadio(holder.radioId);
		if (album != null) {
			holder.title
					.setText(StringUtils.toDisplayText(album.name));
			// The nickName passes through toDisplayText and is then inserted into a format string
			// resource.
			holder.info.setText(String.format(
					holder.owner.context.getString(2131296375),
					new Object[] { StringUtils
							.toDisplayText(album.nickName) }));
			// The count view is hidden for zero or negative counts and shown again otherwise,
			// because recycled rows may carry either state.
			if (album.programCount > 0) {
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText(String.format(
						holder.owner.context.getString(2131296376),
						new Object[] { StringUtils.formatCount(album.programCount) }));
			} else {
				holder.count.setVisibility(View.GONE);
			}
			holder.cover.setImageResource(2130837686);
			// Only the cover and thumb objects are checked. The url itself goes to displayImage as
			// is, whether empty or not.
			if ((album.cover != null) && (album.cover.thumb != null)) {
				String url = album.cover.thumb.url;
				Logger.debug("radio  cover" + url);
				ImageLoader.getInstance().displayImage(url, holder.cover);
			}
		}
		return convertView;
	}
}
