package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

final class HorizontalItemClickListener implements AdapterView.OnItemClickListener {
    final SubCheckRadioListActivity7 activity;

    HorizontalItemClickListener(SubCheckRadioListActivity7 host) {
        this.activity = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The radio id comes from horizontalAdapter for this position, not from the id argument.
        SubCheckRadioListActivity7.playRadio(this.activity.horizontalAdapter.getItemId(position));
    }
}
