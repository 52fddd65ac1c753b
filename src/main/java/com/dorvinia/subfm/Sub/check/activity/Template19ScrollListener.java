package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.views.OnYScrollChangedListener;

final class Template19ScrollListener implements OnYScrollChangedListener {
    final SubTemplate19RadioInfoActivity activity;

    Template19ScrollListener(SubTemplate19RadioInfoActivity activity) {
        this.activity = activity;
    }

    // the header stops scrolling once the program list reaches the top
    @Override
    public final void onYScrollChanged(int top, int oldTop) {
        this.activity.headerView.setCanScroll(this.activity.scrollContentView.getTop() > top);
    }
}
