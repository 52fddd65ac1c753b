package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class Template5PrevClickListener implements View.OnClickListener {
    final SubCheckPlayControlTemplate5 activity;

    Template5PrevClickListener(SubCheckPlayControlTemplate5 host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        this.activity.playPrevious();
    }
}
