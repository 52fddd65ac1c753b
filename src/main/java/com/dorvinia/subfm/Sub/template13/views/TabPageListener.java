/*
 * Page change callback that initTabs in TabbedPagerView attaches to its adapter; page selection
 * does nothing here.
 */
package com.dorvinia.subfm.Sub.template13.views;

import com.dorvinia.subfm.Sub.fragments.PageChangeCallback;

public final class TabPageListener extends PageChangeCallback {
    final TabbedPagerView owner;

    public TabPageListener(TabbedPagerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int index) {
    }
}
