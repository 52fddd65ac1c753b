/*
 * Click listener that closes its SubTem13RadioInfoActivity by calling finish(); onCreate attaches
 * it to the header's left icon.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final SubTem13RadioInfoActivity activity;

    BackClickListener(SubTem13RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
