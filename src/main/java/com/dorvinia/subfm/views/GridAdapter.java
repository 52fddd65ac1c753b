package com.dorvinia.subfm.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Description: 把数据源的rowCount项排成一行显示
 */
final class GridAdapter extends BaseAdapter {
	final PullUpRefreshPullDownLoadingListGrid grid;

	GridAdapter(PullUpRefreshPullDownLoadingListGrid grid) {
		this.grid = grid;
	}

	@Override
	public final int getCount() {
		if (grid.adapter == null)
			return 0;
		return (grid.adapter.getCount() + grid.rowCount - 1) / grid.rowCount;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null || row.getChildCount() != grid.rowCount) {
			row = new LinearLayout(parent.getContext());
			for (int i = 0; i < grid.rowCount; i++) {
				LinearLayout cell = new LinearLayout(parent.getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
				if (i > 0)
					params.leftMargin = grid.columnMargin;
				row.addView(cell, params);
			}
		}
		row.setPadding(0, grid.itemRowSpacing, 0, 0);
		for (int i = 0; i < grid.rowCount; i++) {
			LinearLayout cell = (LinearLayout) row.getChildAt(i);
			int index = position * grid.rowCount + i;
			View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
			cell.removeAllViews();
			if (index < grid.adapter.getCount()) {
				View item = grid.adapter.getView(index, old, cell);
				cell.addView(item);
				GridItemClickListener listener = new GridItemClickListener(grid, index);
				item.setOnClickListener(listener);
				item.setOnLongClickListener(listener);
			}
		}
		return row;
	}
}
