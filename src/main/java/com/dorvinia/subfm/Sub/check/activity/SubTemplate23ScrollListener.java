/*
 * Scroll listener that asks the program list to load its next page when the user nears the end of
 * the list.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.widget.AbsListView;

final class SubTemplate23ScrollListener implements AbsListView.OnScrollListener {
    final SubTemplate23ProgramListActivity activity;

    SubTemplate23ScrollListener(SubTemplate23ProgramListActivity subTemplate23ProgramListActivity) {
        this.activity = subTemplate23ProgramListActivity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when two or fewer rows lie past the visible ones: 20 items with rows 10 to 17
        // visible gives 20 <= 10+8+2, and it may fire on every scroll callback in that range.
        if (totalItemCount <= firstVisibleItem + visibleItemCount + 2) {
            this.activity.loadNextPage();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
