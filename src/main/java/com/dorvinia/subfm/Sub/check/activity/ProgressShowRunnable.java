/*
 * Runnable that calls updatePlayButton(true) on the radio info activity, the opposite of
 * ProgressHideRunnable, which passes false.
 */
package com.dorvinia.subfm.Sub.check.activity;

final class ProgressShowRunnable implements Runnable {
    final SubTemplate20RadioInfoActivity activity;

    ProgressShowRunnable(SubTemplate20RadioInfoActivity subTemplate20RadioInfoActivity) {
        this.activity = subTemplate20RadioInfoActivity;
    }

    @Override
    public final void run() {
        this.activity.updatePlayButton(true);
    }
}
