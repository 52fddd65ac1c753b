/*
 * Runnable that refreshes the home page's play button, the same call the Reload and Update
 * runnables make.
 */
package com.dorvinia.subfm.Sub.check.activity;

final class SubTemplate23RefreshRunnable implements Runnable {
    final SubTemplate23HomePage page;

    SubTemplate23RefreshRunnable(SubTemplate23HomePage subTemplate23HomePage) {
        this.page = subTemplate23HomePage;
    }

    @Override
    public final void run() {
        this.page.updatePlayButton();
    }
}
