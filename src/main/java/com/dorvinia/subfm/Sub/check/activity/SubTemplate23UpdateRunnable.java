/*
 * Runnable that redraws the home page's play button through updatePlayButton, the same call the
 * Refresh and Reload runnables make.
 */
package com.dorvinia.subfm.Sub.check.activity;

final class SubTemplate23UpdateRunnable implements Runnable {
    final SubTemplate23HomePage page;

    SubTemplate23UpdateRunnable(SubTemplate23HomePage subTemplate23HomePage) {
        this.page = subTemplate23HomePage;
    }

    @Override
    public final void run() {
        this.page.updatePlayButton();
    }
}
