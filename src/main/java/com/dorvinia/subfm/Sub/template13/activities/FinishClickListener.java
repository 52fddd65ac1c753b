/*
 * Click listener that closes its SubTem13RadioGroupActivity by calling finish(); onCreate attaches
 * it to the header's left icon.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final SubTem13RadioGroupActivity activity;

    FinishClickListener(SubTem13RadioGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
