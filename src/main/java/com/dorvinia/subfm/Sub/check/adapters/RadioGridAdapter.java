/*
 * Shows radios in a three-column grid of square covers, each with a name and a program count.
 * Radio ids arrive through addRadios, which appends them and refreshes the grid. getView resolves
 * each id through radio storage and fills a RadioGridHolder cached on the inflated cell. The cell
 * size is computed once in the constructor from the display width, so it does not follow later
 * width changes.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.DisplayUtil;
import com.dorvinia.subfm.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RadioGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the side of each square cover in pixels.
	 */
	private int itemWidth;
	private List radioIds = new ArrayList();

	public RadioGridAdapter(Context context) {
		this.context = context;
		// For example, a 1080 px wide display at density 3 turns 80 dp into 240 px, so each cover
		// is (1080 - 240) / 3 = 280 px.
		int margin = DisplayUtil.dipToPx(this.context, 80.0F);
		// three columns share the screen width left after the margins
		this.itemWidth = ((context.getResources().getDisplayMetrics().widthPixels - margin) / 3);
	}

	/**
	 * Ids are appended and never cleared, duplicates are kept, and every call triggers a refresh.
	 * A null list throws when its iterator is requested.
	 */
	public final void addRadios(List list) {
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			// Each element is cast to Long, so a list of any other type fails here.
			long id = ((Long) iterator.next()).longValue();
			this.radioIds.add(Long.valueOf(id));
		}
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.radioIds.size();
	}

	public final Object getItem(int position) {
		// There is no bounds check here, unlike getItemId.
		return this.radioIds.get(position);
	}

	public final long getItemId(int position) {
		if ((position < 0) || (this.radioIds.size() <= 0)
				|| (position >= this.radioIds.size())) {
			return 0L;
		}
		return ((Long) this.radioIds.get(position)).longValue();
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		RadioGridHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					2130903072, null);
			holder = new RadioGridHolder(this);
			holder.cover = ((ImageView) convertView
					.findViewById(2131230788));
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cover
					.getLayoutParams();
			// The size is applied only when a cell is inflated; recycled cells already carry it.
			layoutParams.height = this.itemWidth;
			layoutParams.width = this.itemWidth;
			holder.title = ((TextView) convertView
					.findViewById(2131230753));
			holder.count = ((TextView) convertView
					.findViewById(2131230826));
			convertView.setTag(holder);
		} else {
			holder = (RadioGridHolder) convertView.getTag();
		}
		long radioId = getItemId(position);
		Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
		if (album != null) {
			holder.title.setText(album.name);
			// programCount is passed directly as the argument of a format string resource.
			holder.count.setText(String.format(
					holder.owner.context.getResources().getString(
							2131296264),
					album.programCount));
			// The cover is reset before loading, so an empty or missing original url leaves this
			// drawable rather than a recycled cell's old cover.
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
