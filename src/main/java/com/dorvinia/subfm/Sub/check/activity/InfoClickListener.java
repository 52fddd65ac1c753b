package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

import lorrotix.fangfa.R;

final class InfoClickListener implements View.OnClickListener {
    final SubCheckPlayControlTemplate9 activity;

    InfoClickListener(SubCheckPlayControlTemplate9 template) {
        activity = template;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(SubCheckRadioList9Activity.createIntent(activity));
        // Must run right after startActivity to replace the animation of that launch.
        activity.overridePendingTransition(R.anim.push_up_in, android.R.anim.fade_out);
    }
}
