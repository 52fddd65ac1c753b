/*
 * Click handler that opens SubCheckRadioListActivity7 from its play control screen, with a
 * slide-up enter animation and a fade-out exit animation.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

import lorrotix.fangfa.R;

final class Template7RadioListClickListener implements View.OnClickListener {
    final SubCheckPlayControlTemplate7 activity;

    Template7RadioListClickListener(SubCheckPlayControlTemplate7 template) {
        activity = template;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(SubCheckRadioListActivity7.createIntent(activity));
        // overridePendingTransition must come right after startActivity to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.push_up_in, android.R.anim.fade_out);
    }
}
