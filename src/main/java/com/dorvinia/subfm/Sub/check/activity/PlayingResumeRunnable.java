package com.dorvinia.subfm.Sub.check.activity;

final class PlayingResumeRunnable implements Runnable {
    final BasePlayControlActivity activity;

    PlayingResumeRunnable(BasePlayControlActivity host) {
        this.activity = host;
    }

    @Override
    public final void run() {
        this.activity.onPlayStateChanged(true);
        // Same as PlayingStartRunnable, except the controls end up enabled instead of disabled.
        this.activity.setControlsEnabled(true);
    }
}
