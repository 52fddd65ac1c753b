package com.dorvinia.subfm.Sub.check.activity;

import android.content.DialogInterface;

import com.dorvinia.subfm.activities.ActivityExitHelper;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BaseRadioActivity activity;

    ConfirmClickListener(BaseRadioActivity baseRadioActivity) {
        this.activity = baseRadioActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            ActivityExitHelper.exit(this.activity);
        }
    }
}
