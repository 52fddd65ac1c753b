/*
 * Forwards index changes to the info activity's static selectPage, the same method
 * SubTemplate21PageSelectedListener calls when a page is selected.
 */
package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.Sub.views.IndexChangeListener;

final class SubTemplate21PageIndexListener implements IndexChangeListener {
    final SubTemplate21RadioInfoActivity activity;

    SubTemplate21PageIndexListener(SubTemplate21RadioInfoActivity subTemplate21RadioInfoActivity) {
        this.activity = subTemplate21RadioInfoActivity;
    }

    @Override
    public final void onIndexChanged(int index) {
        SubTemplate21RadioInfoActivity.selectPage(this.activity, index);
    }
}
