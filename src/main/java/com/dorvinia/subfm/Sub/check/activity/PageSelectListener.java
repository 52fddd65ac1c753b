package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.Sub.fragments.PageChangeCallback;

final class PageSelectListener extends PageChangeCallback {
    final SubCheckPlayControlTemplate8Activity activity;

    PageSelectListener(SubCheckPlayControlTemplate8Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int page) {
        // Panels follow the selected page, so every page change refreshes them through the
        // activity.
        SubCheckPlayControlTemplate8Activity.updatePanels(this.activity, page);
    }
}
