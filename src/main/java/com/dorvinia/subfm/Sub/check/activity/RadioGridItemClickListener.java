package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

final class RadioGridItemClickListener implements AdapterView.OnItemClickListener {
    final SubCheckRadioList18Activity activity;

    RadioGridItemClickListener(SubCheckRadioList18Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The id comes from the adapter for this position, not the id argument; playback starts
        // before the play screen opens with that same id.
        long radioId = this.activity.adapter.getItemId(position);
        BaseRadioActivity.playRadio(radioId);
        this.activity.startActivity(SubCheckPlayControlTemplate8Activity.createIntent(this.activity, radioId));
    }
}
