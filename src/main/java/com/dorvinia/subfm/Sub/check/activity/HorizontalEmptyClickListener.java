package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

/**
 * Closes the host activity on tap.
 */
final class HorizontalEmptyClickListener implements View.OnClickListener {
    final SubCheckRadioListActivity7 activity;

    HorizontalEmptyClickListener(SubCheckRadioListActivity7 host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
