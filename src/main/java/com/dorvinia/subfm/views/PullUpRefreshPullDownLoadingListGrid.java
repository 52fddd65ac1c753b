/*
 * Extends RefreshListView so that callers supply an ordinary ListAdapter while the list displays
 * its own GridAdapter. The caller's adapter is watched through a GridDataObserver. Row count, item
 * size, spacing and the click listeners are kept in package-visible fields. init runs from every
 * constructor, so these defaults exist before any setter or setAdapter call.
 */
package com.dorvinia.subfm.views;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class PullUpRefreshPullDownLoadingListGrid extends
		RefreshListView {
	BaseAdapter gridAdapter;
	ListAdapter adapter;
	int rowCount;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;
	int itemWidth;
	int itemHeight;
	int itemRowSpacing;
	int columnMargin = 0;
	/**
	 * A single observer instance, so the same object can be unregistered from an old adapter and
	 * registered on a new one.
	 */
	final DataSetObserver observer = new GridDataObserver(this);

	public void setColumnMargin(int columnMargin) {
		this.columnMargin = columnMargin;
	}

	public PullUpRefreshPullDownLoadingListGrid(Context context) {
		super(context);
		init();
	}

	public PullUpRefreshPullDownLoadingListGrid(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullUpRefreshPullDownLoadingListGrid(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		rowCount = 1;
		gridAdapter = new GridAdapter(this);
		gridAdapter.notifyDataSetChanged();
		final Resources resource = getResources();
		// Item width, item height and column margin default to dimension resources, truncated to
		// whole pixels.
		itemWidth = (int) resource.getDimension(2131165238);
		itemHeight = (int) resource.getDimension(2131165239);
		columnMargin = (int)resource.getDimension(2131165241);
	}

	public void setItemColMargin(int spacing) {
		columnMargin = spacing;
	}

	public void setItemRowSpacing(int spacing) {
		itemRowSpacing = spacing;
	}

	public int getRowCount() {
		return rowCount;
	}

	@Override
	public void setOnItemClickListener(
			android.widget.AdapterView.OnItemClickListener onItemClickListener) {
		// The listener is only stored in a field; the superclass never receives it.
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void setOnItemLongClickListener(
			android.widget.AdapterView.OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
		// Dividers are turned off when rowCount exceeds one, and setting rowCount back to one does
		// not restore them.
		if (rowCount > 1) {
			setDividerHeight(0);
			setDivider(null);
		}
	}

	// The given adapter is kept as the data source; the list itself shows the grid adapter.
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(observer);
		super.setAdapter(gridAdapter);
	}

}
