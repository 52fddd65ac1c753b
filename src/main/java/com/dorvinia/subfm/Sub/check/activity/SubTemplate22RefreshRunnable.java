/*
 * Runnable that calls startRefresh on the list view of the template 22 radio list activity when
 * run.
 */
package com.dorvinia.subfm.Sub.check.activity;

final class SubTemplate22RefreshRunnable implements Runnable {
    final SubTemplate22RadiolistActivity activity;

    SubTemplate22RefreshRunnable(SubTemplate22RadiolistActivity subTemplate22RadiolistActivity) {
        this.activity = subTemplate22RadiolistActivity;
    }

    @Override
    public final void run() {
        this.activity.listView.startRefresh();
    }
}
