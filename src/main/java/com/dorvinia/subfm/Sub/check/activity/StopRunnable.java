package com.dorvinia.subfm.Sub.check.activity;

final class StopRunnable implements Runnable {
    final BasePlayControlActivity activity;

    StopRunnable(BasePlayControlActivity host) {
        this.activity = host;
    }

    @Override
    public final void run() {
        this.activity.onPlayStateChanged(false);
        this.activity.setControlsEnabled(false);
    }
}
