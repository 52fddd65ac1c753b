package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class Template4PrevClickListener implements View.OnClickListener {
    final SubCheckPlayControlTemplate4Activity activity;

    Template4PrevClickListener(SubCheckPlayControlTemplate4Activity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        this.activity.playPrevious();
    }
}
