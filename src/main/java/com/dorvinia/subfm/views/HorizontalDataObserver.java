package com.dorvinia.subfm.views;

import android.database.DataSetObserver;

final class HorizontalDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		listView.reset();
	}

	@Override
	public final void onInvalidated() {
		listView.reset();
	}
}
