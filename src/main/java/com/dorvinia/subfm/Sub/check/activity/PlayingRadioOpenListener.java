/*
 * Callback that opens the info screen for the radio the shared player currently holds, passing 1
 * as the third argument where list taps pass 0.
 */
package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.Sub.check.views.CheckCallback;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;

final class PlayingRadioOpenListener implements CheckCallback {
    final SubTemplate20RadioListActivity activity;

    PlayingRadioOpenListener(SubTemplate20RadioListActivity subTemplate20RadioListActivity) {
        this.activity = subTemplate20RadioListActivity;
    }

    @Override
    public final void onAction() {
        long radioId = PlayListManager.getPlayer().getRadioId();
        // A non-positive id means no radio is loaded, so nothing opens.
        if (radioId > 0) {
            this.activity.startActivity(SubTemplate20RadioInfoActivity.createIntent(this.activity, radioId, 1));
        }
    }
}
