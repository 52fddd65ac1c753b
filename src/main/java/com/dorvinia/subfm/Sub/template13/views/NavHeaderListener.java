/*
 * Forwards tab index changes from the header's navigation group to the listener set on
 * SubNavHeaderView, dropping them while none is set.
 */
package com.dorvinia.subfm.Sub.template13.views;

import com.dorvinia.subfm.Sub.views.IndexChangeListener;

final class NavHeaderListener implements IndexChangeListener {
   NavHeaderListener(SubNavHeaderView header) {
      this.header = header;
   }

   @Override
   public final void onIndexChanged(int currentIndex) {
      if (this.header.changeIndexListener != null) {
         this.header.changeIndexListener.onIndexChanged(currentIndex);
      }
   }

   final SubNavHeaderView header;
}
