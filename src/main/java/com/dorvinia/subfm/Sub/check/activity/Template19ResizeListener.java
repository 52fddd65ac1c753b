/*
 * Once the header has been measured, gives scrollContentView full width and the header's measured
 * height.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.widget.LinearLayout;

import com.dorvinia.subfm.views.OnMeasureCompletedListener;

final class Template19ResizeListener implements OnMeasureCompletedListener {
    final SubTemplate19RadioInfoActivity activity;

    Template19ResizeListener(SubTemplate19RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMeasureCompleted() {
        // Runs only after measuring, so getMeasuredHeight returns the laid-out height rather than
        // 0.
        this.activity.scrollContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.activity.headerView.getMeasuredHeight()));
    }
}
