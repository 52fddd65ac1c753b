package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class PrevImageClickListener implements View.OnClickListener {
    final BasePlayControlActivity activity;

    PrevImageClickListener(BasePlayControlActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        // Negative offset seeks 15000 back, mirroring NextImageClickListener.
        this.activity.seekBy(-15000);
    }
}
