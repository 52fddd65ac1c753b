/*
 * Page change callback that redraws the tab icons of its radio info activity for the newly
 * selected page index.
 */
package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.Sub.fragments.PageChangeCallback;

final class Template20PageListener extends PageChangeCallback {
    final SubTemplate20RadioInfoActivity activity;

    Template20PageListener(SubTemplate20RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int page) {
        SubTemplate20RadioInfoActivity.updateTabIcons(this.activity, page);
    }
}
