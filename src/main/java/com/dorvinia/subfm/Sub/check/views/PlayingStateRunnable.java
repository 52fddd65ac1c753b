/*
 * Runnable that marks the play/pause button of its SubTemplate21PlayProgressView as playing and
 * keeps the forward, rewind and seek controls disabled.
 */
package com.dorvinia.subfm.Sub.check.views;

/*package-local*/final class PlayingStateRunnable implements Runnable {
    /*package-local*/final SubTemplate21PlayProgressView view;

    /*package-local*/PlayingStateRunnable(SubTemplate21PlayProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setBtnPlayOrPauseState(true);
        view.setBtnFwdRwdSeekBarEnabled(false);
    }

}
