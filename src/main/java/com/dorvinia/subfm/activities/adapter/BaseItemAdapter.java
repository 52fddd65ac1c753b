package com.dorvinia.subfm.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description:重载于BaseAdapter，扩展新的adapter基类
 */

public abstract class BaseItemAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected final int layoutRes;
	protected Context context;
	public List items;


	public BaseItemAdapter(final Context context, final int layoutRes) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = null;
		this.layoutRes = layoutRes;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 复用的视图通过tag保存其ListItemHolder
		ListItemHolder holderItem= convertView == null ? new ListItemHolder(context,parent,layoutRes) : (ListItemHolder) convertView.getTag(2131230734);
		return bindView(holderItem,getItem(position),position);
	}

	/* 将数据绑定到ListItemHolder对应的列表项视图 */
	public abstract View bindView(ListItemHolder holder, final Object item, final int position);
}
