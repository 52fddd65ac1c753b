/*
 * Runnable bound to one SubCheckPlayProgressView that, when run, turns off that view's forward,
 * rewind and seek bar controls.
 */
package com.dorvinia.subfm.Sub.check.views;

/*package-local*/final class DisableSeekBarRunnable implements Runnable {
    /*package-local*/final SubCheckPlayProgressView view;

    /*package-local*/DisableSeekBarRunnable(SubCheckPlayProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setBtnFwdRwdSeekBarEnabled(false);
    }

}
