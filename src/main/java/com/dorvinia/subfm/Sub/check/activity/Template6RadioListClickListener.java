/*
 * Click handler that opens SubCheckRadioListActivity from its play control screen, with a slide-up
 * enter animation and a fade-out exit animation.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

import lorrotix.fangfa.R;

final class Template6RadioListClickListener implements View.OnClickListener {
    final SubCheckPlayControlTemplate6 activity;

    Template6RadioListClickListener(SubCheckPlayControlTemplate6 template) {
        activity = template;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(SubCheckRadioListActivity.createIntent(activity));
        // overridePendingTransition must come right after startActivity to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.push_up_in, android.R.anim.fade_out);
    }
}
