/*
 * Click handler that closes its radio info activity by calling finish on it.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class Template20FinishListener implements View.OnClickListener {
    final SubTemplate20RadioInfoActivity activity;

    Template20FinishListener(SubTemplate20RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
