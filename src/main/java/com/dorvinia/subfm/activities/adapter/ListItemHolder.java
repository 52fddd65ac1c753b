package com.dorvinia.subfm.activities.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 列表项视图及其子视图的缓存，以tag_first挂在视图上供复用
 */
public final class ListItemHolder {

	public final View itemView;
	private final SparseArray<View> views = new SparseArray<View>();

	public ListItemHolder(Context context, ViewGroup parent, int layoutRes) {
		itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		itemView.setTag(2131230734, this);// R.id.tag_first
	}

	public View findView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}
}
