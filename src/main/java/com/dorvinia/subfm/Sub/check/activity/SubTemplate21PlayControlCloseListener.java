/*
 * Click handler that finishes the template 21 play-control activity, closing the screen and
 * returning to the activity beneath it in the back stack.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class SubTemplate21PlayControlCloseListener implements View.OnClickListener {
    final SubTemplate21PlayControlActivity activity;

    SubTemplate21PlayControlCloseListener(SubTemplate21PlayControlActivity subTemplate21PlayControlActivity) {
        this.activity = subTemplate21PlayControlActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
