package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

import com.dorvinia.subfm.audioengine.playlist.PlayListManager;

final class NextButtonClickListener implements View.OnClickListener {
    final BasePlayControlActivity activity;

    NextButtonClickListener(BasePlayControlActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        // true moves to the next program; the previous buttons pass false.
        PlayListManager.skipNext(true);
    }
}
