package com.dorvinia.subfm.Sub.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lorrotix.fangfa.R;

/**
 * Description: 模板 22 一个分类下的电台格子（封面与名称），电台信息更新 (Album.getUpdateKey) 时重画
 */
public final class RadioListAdapter extends BaseAdapter implements Observer {

	private final Context context;
	/**
	 * Raw list of Long radio ids; getItemId casts each element.
	 */
	public List radioIds = new ArrayList();

	public RadioListAdapter(Context context) {
		this.context = context;
	}

	public void setRadioIds(List<Long> ids) {
		// Observers for the old ids are dropped before the new ones are added, so a replaced list
		// gets no stale or doubled updates.
		AppContext.getNotificationCenter().removeAll(this);
		// A copy, so later changes to the caller's list do not alter the adapter.
		radioIds = new ArrayList(ids);
		for (Long id : ids)
			AppContext.getNotificationCenter().addObserver(Album.getUpdateKey(id), this);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return radioIds.size();
	}

	@Override
	public Object getItem(int position) {
		return radioIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((Long) radioIds.get(position)).longValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.sub_template22_radio_item, null);
		ImageView cover = (ImageView) convertView.findViewById(R.id.radio_cover);
		// Resets a recycled view to the default cover first, so an old radio's picture does not
		// remain when the new one has none.
		cover.setImageResource(R.drawable.a_default_radio_list_cover);
		Album album = AppContext.getStorage().radioStorage.getRadio(getItemId(position));
		if (album != null) {
			((TextView) convertView.findViewById(R.id.radio_name)).setText(album.name);
			if (album.cover != null && album.cover.thumb != null && !StringUtils.isEmpty(album.cover.thumb.url))
				ImageLoader.getInstance().displayImage(album.cover.thumb.url, cover);
		} else {
			((TextView) convertView.findViewById(R.id.radio_name)).setText(null);
		}
		return convertView;
	}

	@Override
	public Context getObserverContext() {
		return context;
	}

	@Override
	public void onUpdate(String key, Object data) {
		// Any single radio update redraws the whole grid.
		notifyDataSetChanged();
	}
}
