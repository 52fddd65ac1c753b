/*
 * Runnable wrapper that calls refresh() on its SubCheckTopBarMusicPlayView when run, so the
 * refresh can be scheduled.
 */
package com.dorvinia.subfm.Sub.check.views;

final class TopBarRefreshRunnable implements Runnable {

    final SubCheckTopBarMusicPlayView owner;

    TopBarRefreshRunnable(SubCheckTopBarMusicPlayView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresh();
    }
}
