package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SubCheckRadioList9Activity activity;

    HistoryItemClickListener(SubCheckRadioList9Activity host) {
        this.activity = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The radio id comes from gridAdapter for this position, not from the id argument.
        SubCheckRadioList9Activity.playRadio(this.activity.gridAdapter.getItemId(position));
    }
}
