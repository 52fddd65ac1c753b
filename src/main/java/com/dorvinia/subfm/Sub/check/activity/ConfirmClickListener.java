/*
 * Handles a dialog click by exiting through ActivityExitHelper when which is 0.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.dorvinia.subfm.activities.ActivityExitHelper;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    public ConfirmClickListener(Activity baseRadioActivity) {
        this.activity = baseRadioActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // In a list dialog, 0 is the first item; the standard button constants are negative, so
        // button presses do nothing here.
        if (which == 0) {
            ActivityExitHelper.exit(this.activity);
        }
    }
}
