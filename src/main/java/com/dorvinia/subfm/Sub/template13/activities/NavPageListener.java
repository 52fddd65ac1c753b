/*
 * Pager callback that copies the selected page index onto the header's nav group, keeping the
 * header in step with the pager.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import com.dorvinia.subfm.Sub.fragments.PageChangeCallback;
import com.dorvinia.subfm.Sub.template13.views.SubNavHeaderView;

final class NavPageListener extends PageChangeCallback {

    final SubTemp13HomeActivity owner;

    NavPageListener(SubTemp13HomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int page) {
        SubNavHeaderView header = owner.headerView;
        // Skipped when the header has no nav group.
        if (header.navGroup != null) {
            header.navGroup.setPosition(page);
        }
    }

}
