/*
 * Passes each selected page index to SubTemplate22HomePage.selectPage, the method the index-change
 * listener also calls, so both inputs reach the page the same way.
 */
package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.Sub.fragments.PageChangeCallback;

final class SubTemplate22PageSelectedListener extends PageChangeCallback {
    final SubTemplate22HomePage page;

    SubTemplate22PageSelectedListener(SubTemplate22HomePage subTemplate22HomePage) {
        this.page = subTemplate22HomePage;
    }

    @Override
    public final void onPageSelected(int index) {
        SubTemplate22HomePage.selectPage(this.page, index);
    }
}
