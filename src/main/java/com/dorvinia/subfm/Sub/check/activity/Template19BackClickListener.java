package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class Template19BackClickListener implements View.OnClickListener {
    final SubTemplate19RadioInfoActivity activity;

    Template19BackClickListener(SubTemplate19RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
