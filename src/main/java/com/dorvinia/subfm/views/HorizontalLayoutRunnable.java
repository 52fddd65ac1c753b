package com.dorvinia.subfm.views;

// 惯性滚动未结束时继续布局
final class HorizontalLayoutRunnable implements Runnable {
	final HorizontalListView listView;

	HorizontalLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		listView.requestLayout();
	}
}
