/*
 * Runnable that calls updatePlayButton(true) on the radio info activity, the same effect as
 * ProgressShowRunnable when run.
 */
package com.dorvinia.subfm.Sub.check.activity;

final class ProgressShowDelayedRunnable implements Runnable {
    final SubTemplate20RadioInfoActivity activity;

    ProgressShowDelayedRunnable(SubTemplate20RadioInfoActivity subTemplate20RadioInfoActivity) {
        this.activity = subTemplate20RadioInfoActivity;
    }

    @Override
    public final void run() {
        this.activity.updatePlayButton(true);
    }
}
