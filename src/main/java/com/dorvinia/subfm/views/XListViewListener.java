package com.dorvinia.subfm.views;

/**
 * Description: 下拉刷新与上拉加载更多的回调
 */
public interface XListViewListener {

	/**
	 * Called for a pull-down refresh.
	 */
	void onRefresh();

	/**
	 * Called for a pull-up load more.
	 */
	void onLoadMore();
}
