/*
 * Shows radios as rows with a large cover, a name and a program count. items holds Long radio ids
 * set by callers. getView reads the id at the position, fetches the Album from radio storage and
 * binds it. A row and its ProgramCoverHolder are inflated only when there is no recycled view. The
 * cover uses the original-size image url, and image-loading exceptions are logged rather than
 * thrown.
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

public final class ProgramCoverAdapter extends BaseAdapter {
	/**
	 * Elements must be Long, because getItemId and getView unbox them.
	 */
	public List items = new ArrayList();

	private Context context;

	public ProgramCoverAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		if ((position < 0) || (position >= this.items.size())) {
			// This returns null for out-of-range positions. getView unboxes the result directly,
			// so such a position throws there instead.
			return null;
		}
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		if ((position >= 0) && (position < this.items.size())) {
			return ((Long) this.items.get(position)).longValue();
		}
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ProgramCoverHolder holder;
		if (convertView == null) {
			holder = new ProgramCoverHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					2130903097, null);
			holder.cover = ((ImageView) convertView
					.findViewById(2131230788));
			holder.title = ((TextView) convertView
					.findViewById(2131230753));
			holder.count = ((TextView) convertView
					.findViewById(2131230826));
			convertView.setTag(holder);
		} else {
			holder = (ProgramCoverHolder) convertView.getTag();
		}
		// The holder records the position and radio id the row currently shows.
		holder.position = position;
		holder.radioId = ((Long) getItem(position)).longValue();
		Album album = AppContext.getStorage().radioStorage
				.getRadio(holder.radioId);
		// If storage has no album, the recycled row keeps its previous title, count and cover.
		if (album != null) {
			holder.title.setText(album.name);
			// The count is hidden for zero or negative values. Otherwise it is formatted with
			// StringUtils.formatCount and inserted into a format string resource.
			if (album.programCount > 0) {
				holder.count.setVisibility(View.VISIBLE);
				holder.count
						.setText(String.format(
								holder.owner.context
										.getString(2131296376),
								new Object[] { StringUtils
										.formatCount(album.programCount) }));
			} else {
				holder.count.setVisibility(View.GONE);
			}
			// The catch keeps a failing image request from aborting the list's layout pass.
			try {
				ImageLoader
						.getInstance()
						.displayImage(album.cover != null && album.cover.original != null ? album.cover.original.url : null, holder.cover);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		return convertView;
	}
}
