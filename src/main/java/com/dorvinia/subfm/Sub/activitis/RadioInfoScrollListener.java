package com.dorvinia.subfm.Sub.activitis;

import android.widget.AbsListView;

/**
 * Description: 列表快到底时取下一页
 */
final class RadioInfoScrollListener implements AbsListView.OnScrollListener {

	final RadioInfoActivity activity;

	RadioInfoScrollListener(RadioInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when about three rows or fewer remain past the visible ones. Example: 20 total,
		// first 10, 8 visible gives 20 <= 20, so it loads.
		if (totalItemCount <= firstVisibleItem + visibleItemCount + 2) {
			activity.loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
