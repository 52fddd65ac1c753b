/*
 * Opens the radio info screen for a tapped row, taking the radio id from the activity's adapter at
 * that position.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

final class RadioListItemClickListener implements AdapterView.OnItemClickListener {
    final SubTemplate20RadioListActivity activity;

    RadioListItemClickListener(SubTemplate20RadioListActivity subTemplate20RadioListActivity) {
        this.activity = subTemplate20RadioListActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The adapter's id is used, not the id argument; 0 goes where the playing-radio shortcut
        // passes 1.
        long itemId = this.activity.adapter.getItemId(position);
        this.activity.startActivity(SubTemplate20RadioInfoActivity.createIntent(this.activity, itemId, 0));
    }
}
