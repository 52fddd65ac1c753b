package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

/**
 * Closes the host activity on tap.
 */
final class HistoryEmptyClickListener implements View.OnClickListener {
    final SubCheckRadioList9Activity activity;

    HistoryEmptyClickListener(SubCheckRadioList9Activity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
