package com.dorvinia.subfm.views;

import android.database.DataSetObserver;

// 数据源变化时刷新按行排列的GridAdapter
final class GridDataObserver extends DataSetObserver {
	final PullUpRefreshPullDownLoadingListGrid grid;

	GridDataObserver(PullUpRefreshPullDownLoadingListGrid grid) {
		this.grid = grid;
	}

	@Override
	public final void onChanged() {
		// Passes the change on so the row-grouped adapter rebuilds its rows.
		grid.gridAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		grid.gridAdapter.notifyDataSetInvalidated();
	}
}
