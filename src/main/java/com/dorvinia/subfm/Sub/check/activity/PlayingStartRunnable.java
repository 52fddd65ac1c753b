package com.dorvinia.subfm.Sub.check.activity;

final class PlayingStartRunnable implements Runnable {
    final BasePlayControlActivity activity;

    PlayingStartRunnable(BasePlayControlActivity host) {
        this.activity = host;
    }

    @Override
    public final void run() {
        this.activity.onPlayStateChanged(true);
        // Reports playing but leaves the controls disabled; PlayingResumeRunnable is the one that
        // enables them.
        this.activity.setControlsEnabled(false);
    }
}
