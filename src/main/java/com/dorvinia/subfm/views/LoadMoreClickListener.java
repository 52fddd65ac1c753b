package com.dorvinia.subfm.views;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	final RefreshListView listView;

	LoadMoreClickListener(RefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		listView.startLoadMore();
	}
}
