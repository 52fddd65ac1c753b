/*
 * Routes a tab tap in TabbedPagerView's navigation group to setTabIndex, which moves the pager to
 * that page.
 */
package com.dorvinia.subfm.Sub.template13.views;

import com.dorvinia.subfm.Sub.views.IndexChangeListener;

final class TabSwitchListener implements IndexChangeListener {
   TabSwitchListener(TabbedPagerView owner) {
      this.owner = owner;
   }

   @Override
   public final void onIndexChanged(int index) {
      this.owner.setTabIndex(index);
   }

   final TabbedPagerView owner;
}
