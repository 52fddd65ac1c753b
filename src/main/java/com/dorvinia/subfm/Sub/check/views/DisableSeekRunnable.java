/*
 * Runnable that disables the forward, rewind and seek bar controls of the SubCheckPlayProgressView
 * it was built with, each time it runs.
 */
package com.dorvinia.subfm.Sub.check.views;

/*package-local*/final class DisableSeekRunnable implements Runnable {
    /*package-local*/final SubCheckPlayProgressView view;

    /*package-local*/DisableSeekRunnable(SubCheckPlayProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setBtnFwdRwdSeekBarEnabled(false);
    }

}
