/*
 * Click listener that calls seekTo(-15000) on its SubCheckPlayProgressView, the negative of the
 * forward button's step.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.view.View;

/*package-local*/final class SeekBackClickListener implements View.OnClickListener {
    /*package-local*/final SubCheckPlayProgressView view;

    /*package-local*/SeekBackClickListener(SubCheckPlayProgressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.seekTo(-15000);
    }

}
