/*
 * Renders radios as rows showing a cover, a name, a value formatted from the radio's timestamp,
 * and intro text. items holds Long radio ids. getView converts the position to an id through
 * getItemId, loads the Album from radio storage and fills the holder views cached on the row. The
 * original-size cover is fetched through ImageLoader.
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
import com.dorvinia.subfm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class RadioCoverListAdapter extends BaseAdapter {
	private Context context;
	
	/**
	 * Callers fill this list with Long radio ids, and getItemId casts each element.
	 */
	public List items = new ArrayList();

	public RadioCoverListAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		// Unlike getItemId, this has no bounds check, so an out-of-range position throws.
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		// An out-of-range position or an empty list gives 0, which getView still passes to storage
		// as an id.
		if ((position < 0) || (this.items.size() <= 0)
				|| (position >= this.items.size())) {
			return 0L;
		}
		return ((Long) this.items.get(position)).longValue();
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		RadioCoverHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					2130903074, null);
			holder = new RadioCoverHolder(this);
			holder.cover = ((ImageView) convertView
					.findViewById(2131230788));
			holder.title = ((TextView) convertView
					.findViewById(2131230753));
			holder.duration = ((TextView) convertView
					.findViewById(2131230824));
			holder.subtitle = ((TextView) convertView
					.findViewById(2131230828));
			convertView.setTag(holder);
		} else {
			holder = (RadioCoverHolder) convertView.getTag();
		}
		long radioId = getItemId(position);
		Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
		// A missing album leaves a recycled row showing its previous radio.
		if (album != null) {
			holder.title.setText(album.name);
			// The timestamp is multiplied by 1000 before formatting; a timestamp of 42 is passed
			// as 42000.
			holder.duration.setText(StringUtils
					.formatCount(album.timestamp * 1000));
			holder.subtitle.setText(album.intro);
			// The cover is reset before the load so a recycled row does not keep the earlier image
			// while the new one loads or when there is no url.
			holder.cover.setImageResource(2130837686);
			if ((album.cover != null) && (album.cover.original != null)) {
				String url = album.cover.original.url;
				if (!StringUtils.isEmpty(url)) {
					ImageLoader.getInstance().displayImage(url, holder.cover);
				}
			}
		}
		return convertView;
	}
}
