/*
 * Watches the program list's scrolling, both to trigger the next page load and to keep the owning
 * fragment's isAtTop flag current for the enclosing pager.
 */
package com.dorvinia.subfm.Sub.template13.fragments;

import android.view.View;
import android.widget.AbsListView;

import com.dorvinia.subfm.common.log.Logger;

final class RadioListScrollListener implements AbsListView.OnScrollListener {
   RadioListScrollListener(RadioListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Start loading the next page shortly before the end of the list is reached.
      if (totalItemCount <= firstVisibleItem + visibleItemCount + 2) {
         // For example, with 20 items and 5 visible from index 13, 20 is at most 20, so loading
         // starts; loadMore itself ignores repeated calls.
         this.owner.loadMore();
      }

      // The list counts as at top only when item 0 is showing and its top edge lines up with the
      // list's top; an empty list counts as at top.
      boolean isAtTop = false;
      if (firstVisibleItem == 0) {
         View firstView = view.getChildAt(0);
         if (firstView == null) {
            isAtTop = true;
         } else {
            int[] location1 = new int[2];
            int[] location2 = new int[2];
            firstView.getLocationInWindow(location1);
            view.getLocationInWindow(location2);
            Logger.error("tom isAtTop = %s, child = %s, listview = %s", isAtTop, location1[1], location2[1]);
            // Compares window y positions: a first row scrolled up by 30 px sits 30 px above the
            // list, giving false.
            isAtTop = location1[1] == location2[1];
         }
      }

      this.owner.isAtTop = isAtTop;
   }

   final RadioListFragment owner;
}
