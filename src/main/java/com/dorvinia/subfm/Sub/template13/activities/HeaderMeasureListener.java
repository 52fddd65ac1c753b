/*
 * Once the stretch header reports its measurement, gives the activity's tab view full width and a
 * height equal to the header's measured height.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.widget.LinearLayout;

import com.dorvinia.subfm.views.OnMeasureCompletedListener;

final class HeaderMeasureListener implements OnMeasureCompletedListener {

    final SubTem13RadioInfoActivity activity;

    HeaderMeasureListener(SubTem13RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMeasureCompleted() {
        // This must wait for measuring, because getMeasuredHeight reads 0 before the header has
        // been measured.
        activity.tabView
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        activity.stretchHeader.getMeasuredHeight()));
    }
}
