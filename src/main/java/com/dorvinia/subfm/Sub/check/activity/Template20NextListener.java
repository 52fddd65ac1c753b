/*
 * Click handler that moves to the next item in the play list by calling PlayListManager.skipNext
 * with true.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

import com.dorvinia.subfm.audioengine.playlist.PlayListManager;

final class Template20NextListener implements View.OnClickListener {
    final SubTemplate20RadioInfoActivity activity;

    Template20NextListener(SubTemplate20RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayListManager.skipNext(true);
    }
}
