package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class VicePlayControlCloseListener implements View.OnClickListener {
    final SubCheckVicePlayControl4 activity;

    VicePlayControlCloseListener(SubCheckVicePlayControl4 host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        // Only finishes the activity; playback is not touched here.
        this.activity.finish();
    }
}
