/*
 * Click listener that calls seekTo(15000) on its SubCheckPlayProgressView, the positive
 * counterpart of the back button's -15000.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.view.View;

/*package-local*/final class SeekForwardClickListener implements View.OnClickListener {
    /*package-local*/final SubCheckPlayProgressView view;

    /*package-local*/SeekForwardClickListener(SubCheckPlayProgressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.seekTo(15000);
    }

}
