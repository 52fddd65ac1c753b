/*
 * Runnable that re-enables the forward, rewind and seek bar controls of its
 * SubCheckPlayProgressView whenever it runs.
 */
package com.dorvinia.subfm.Sub.check.views;

/*package-local*/final class EnableSeekRunnable implements Runnable {
    /*package-local*/final SubCheckPlayProgressView view;

    /*package-local*/EnableSeekRunnable(SubCheckPlayProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setBtnFwdRwdSeekBarEnabled(true);
    }

}
