package com.dorvinia.subfm.views;

import android.view.View;

// 把格子的点击交给列表的点击监听，位置是数据源中的位置
final class GridItemClickListener implements View.OnClickListener, View.OnLongClickListener {
	final PullUpRefreshPullDownLoadingListGrid grid;
	final int index;

	GridItemClickListener(PullUpRefreshPullDownLoadingListGrid grid, int index) {
		this.grid = grid;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		if (grid.onItemClickListener != null)
			grid.onItemClickListener.onItemClick(grid, v, index, grid.adapter.getItemId(index));
	}

	@Override
	public final boolean onLongClick(View v) {
		return grid.onItemLongClickListener != null
				&& grid.onItemLongClickListener.onItemLongClick(grid, v, index, grid.adapter.getItemId(index));
	}
}
