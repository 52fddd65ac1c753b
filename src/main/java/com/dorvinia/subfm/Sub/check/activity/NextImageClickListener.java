package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class NextImageClickListener implements View.OnClickListener {
    final BasePlayControlActivity activity;

    NextImageClickListener(BasePlayControlActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        // Seeks 15000 forward; PrevImageClickListener uses the same step negated.
        this.activity.seekBy(15000);
    }
}
