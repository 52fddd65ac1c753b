package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class Template4NextClickListener implements View.OnClickListener {
    final SubCheckPlayControlTemplate4Activity activity;

    Template4NextClickListener(SubCheckPlayControlTemplate4Activity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        this.activity.playNext();
    }
}
