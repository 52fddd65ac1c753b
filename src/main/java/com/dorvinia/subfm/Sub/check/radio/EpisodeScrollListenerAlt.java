/*
 * Asks EpisodeListAltFragment for the next page whenever no more than two items remain below the
 * visible ones.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.widget.AbsListView;

final class EpisodeScrollListenerAlt implements AbsListView.OnScrollListener {
	final EpisodeListAltFragment fragment;
	
	EpisodeScrollListenerAlt(final EpisodeListAltFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// With 5 as the first visible index and 8 items visible this is 15, so a total of 15 or
		// fewer calls loadMore; repeated calls are left to loadMore's own guards.
		int lastViewItemIndex = firstVisibleItem + visibleItemCount + 2;
        if (totalItemCount <= lastViewItemIndex) {
        	this.fragment.loadMore();
        }
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
