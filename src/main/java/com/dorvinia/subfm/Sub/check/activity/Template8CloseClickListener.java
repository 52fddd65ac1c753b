package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class Template8CloseClickListener implements View.OnClickListener {
    final SubCheckPlayControlTemplate8Activity activity;

    Template8CloseClickListener(SubCheckPlayControlTemplate8Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
