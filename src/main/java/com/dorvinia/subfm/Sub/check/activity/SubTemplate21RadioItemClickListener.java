/*
 * Opens the template 21 radio info screen for a tapped row, using the id the adapter reports for
 * that position.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

final class SubTemplate21RadioItemClickListener implements AdapterView.OnItemClickListener {
    final SubTemplate21RadioListActivity activity;

    SubTemplate21RadioItemClickListener(SubTemplate21RadioListActivity subTemplate21RadioListActivity) {
        this.activity = subTemplate21RadioListActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Unlike the template 20 list, createIntent here takes only the context and the id, with
        // no third argument.
        long itemId = this.activity.adapter.getItemId(position);
        this.activity.startActivity(SubTemplate21RadioInfoActivity.createIntent(this.activity, itemId));
    }
}
