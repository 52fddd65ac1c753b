/*
 * Item click listener for the radio grid: maps the clicked position to a radio id through the
 * activity's adapter and opens SubTem13RadioInfoActivity for it.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;
import android.widget.AdapterView;

final class RadioItemClickListener implements AdapterView.OnItemClickListener {

    final SubTem13RadioGroupActivity activity;

    RadioItemClickListener(SubTem13RadioGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An out-of-range position yields id 0, and the info activity finishes itself for ids of 0
        // or less.
        long radioId = activity.adapter.getItemId(position);
        activity.startActivity(SubTem13RadioInfoActivity.newIntent(activity, radioId));
    }
}
