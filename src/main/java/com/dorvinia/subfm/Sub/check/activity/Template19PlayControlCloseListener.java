package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class Template19PlayControlCloseListener implements View.OnClickListener {
    final SubTemplate19PlayControlActivity activity;

    Template19PlayControlCloseListener(SubTemplate19PlayControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closing only finishes this activity; playback is not touched here.
        this.activity.finish();
    }
}
