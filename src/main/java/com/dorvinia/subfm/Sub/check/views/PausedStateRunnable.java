/*
 * Runnable that gives its SubTemplate21PlayProgressView the paused look: it passes false to the
 * play-or-pause button state and disables the forward, rewind and seek controls.
 */
package com.dorvinia.subfm.Sub.check.views;

/*package-local*/final class PausedStateRunnable implements Runnable {
    /*package-local*/final SubTemplate21PlayProgressView view;

    /*package-local*/PausedStateRunnable(SubTemplate21PlayProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setBtnPlayOrPauseState(false);
        view.setBtnFwdRwdSeekBarEnabled(false);
    }

}
