/*
 * Click handler that switches the global player between playing and paused; it never reads the
 * activity reference.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

import com.dorvinia.subfm.AppContext;

final class Template20PlayListener implements View.OnClickListener {
    final SubTemplate20RadioInfoActivity activity;

    Template20PlayListener(SubTemplate20RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppContext.getPlayer().togglePlay();
    }
}
