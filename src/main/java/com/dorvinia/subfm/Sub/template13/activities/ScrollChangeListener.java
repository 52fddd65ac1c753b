/*
 * Scroll listener for the radio info screen that toggles whether the stretch header may scroll,
 * based on where the tab view sits.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import com.dorvinia.subfm.views.OnYScrollChangedListener;

final class ScrollChangeListener implements OnYScrollChangedListener {

    final SubTem13RadioInfoActivity activity;

    ScrollChangeListener(SubTem13RadioInfoActivity activity) {
        this.activity = activity;
    }

    // stop the header from scrolling once the tabs reach the top
    @Override
    public final void onYScrollChanged(final int top, final int oldTop) {
        // With the tabs at top 400, a scroll top of 400 or more locks the header and 399 unlocks
        // it.
        if (activity.tabView.getTop() <= top) {
            activity.stretchHeader.setCanScroll(false);
        } else {
            activity.stretchHeader.setCanScroll(true);
        }
    }
}
