package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

final class RadioListItemClickListener implements AdapterView.OnItemClickListener {
    final SubTemplate20RadioListActivity activity;

    RadioListItemClickListener(SubTemplate20RadioListActivity subTemplate20RadioListActivity) {
        this.activity = subTemplate20RadioListActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        long itemId = this.activity.adapter.getItemId(i);
        SubTemplate20RadioListActivity subTemplate20RadioListActivity = this.activity;
        subTemplate20RadioListActivity.startActivity(SubTemplate20RadioInfoActivity.createIntent(subTemplate20RadioListActivity, itemId, 0));
    }
}
