package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class RadioListEmptyClickListener implements View.OnClickListener {
    final SubCheckRadioListActivity activity;

    RadioListEmptyClickListener(SubCheckRadioListActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
