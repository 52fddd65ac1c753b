/*
 * Sends each selected page number to the info activity's static selectPage, so page selections and
 * index changes from SubTemplate21PageIndexListener go through one method.
 */
package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.Sub.fragments.PageChangeCallback;

final class SubTemplate21PageSelectedListener extends PageChangeCallback {
    final SubTemplate21RadioInfoActivity activity;

    SubTemplate21PageSelectedListener(SubTemplate21RadioInfoActivity subTemplate21RadioInfoActivity) {
        this.activity = subTemplate21RadioInfoActivity;
    }

    @Override
    public final void onPageSelected(int page) {
        SubTemplate21RadioInfoActivity.selectPage(this.activity, page);
    }
}
