package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

final class RadioItemClickListener implements AdapterView.OnItemClickListener {
    final SubCheckRadioListActivity activity;

    RadioItemClickListener(SubCheckRadioListActivity host) {
        this.activity = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Starts the radio by its adapter id; this screen does not navigate anywhere.
        SubCheckRadioListActivity.playRadio(this.activity.adapter.getItemId(position));
    }
}
