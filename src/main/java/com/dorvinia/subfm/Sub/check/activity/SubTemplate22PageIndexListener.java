/*
 * Forwards index changes to SubTemplate22HomePage.selectPage, the same static method
 * SubTemplate22PageSelectedListener calls when a page is selected.
 */
package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.Sub.views.IndexChangeListener;

final class SubTemplate22PageIndexListener implements IndexChangeListener {
    final SubTemplate22HomePage page;

    SubTemplate22PageIndexListener(SubTemplate22HomePage subTemplate22HomePage) {
        this.page = subTemplate22HomePage;
    }

    @Override
    public final void onIndexChanged(int index) {
        SubTemplate22HomePage.selectPage(this.page, index);
    }
}
