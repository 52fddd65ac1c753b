/*
 * Click handler that finishes the template 23 play-control activity, which the home page and the
 * program list both open.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class SubTemplate23PlayControlCloseListener implements View.OnClickListener {
    final SubTemplate23PlaycontrolActivity activity;

    SubTemplate23PlayControlCloseListener(SubTemplate23PlaycontrolActivity subTemplate23PlaycontrolActivity) {
        this.activity = subTemplate23PlaycontrolActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
