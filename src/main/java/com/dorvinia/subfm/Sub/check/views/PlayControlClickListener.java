/*
 * Click listener that opens the play control screen. On any click it builds the intent from
 * SubTemplate21PlayControlActivity with the view's context and starts that activity from the same
 * context.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.view.View;

import com.dorvinia.subfm.Sub.check.activity.SubTemplate21PlayControlActivity;

/*package-local*/final class PlayControlClickListener implements View.OnClickListener {
    /*package-local*/final SubTemplate21PlayProgressView view;

    /*package-local*/PlayControlClickListener(SubTemplate21PlayProgressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.context.startActivity(SubTemplate21PlayControlActivity.createIntent(view.context));
    }

}
