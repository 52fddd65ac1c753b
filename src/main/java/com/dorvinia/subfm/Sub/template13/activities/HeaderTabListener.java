package com.dorvinia.subfm.Sub.template13.activities;

import android.support.v4.view.ViewPager;

import com.dorvinia.subfm.Sub.template13.views.ChangeIndexListener;

/** A tap on a header tab shows its page. */
final class HeaderTabListener implements ChangeIndexListener {

    final ViewPager pager;

    HeaderTabListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onIndexChanged(int index) {
        pager.setCurrentItem(index);
    }
}
