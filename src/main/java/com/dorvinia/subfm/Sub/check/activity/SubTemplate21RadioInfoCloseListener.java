/*
 * Click handler that finishes the template 21 radio info activity; it ends the screen and starts
 * no other navigation.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class SubTemplate21RadioInfoCloseListener implements View.OnClickListener {
    final SubTemplate21RadioInfoActivity activity;

    SubTemplate21RadioInfoCloseListener(SubTemplate21RadioInfoActivity subTemplate21RadioInfoActivity) {
        this.activity = subTemplate21RadioInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
