/*
 * Runnable wrapper that, when run, calls refresh() on its SubCheckTopBarMusicPlayView, just as
 * TopBarRefreshRunnable does.
 */
package com.dorvinia.subfm.Sub.check.views;

final class TopBarResetRunnable implements Runnable {

    final SubCheckTopBarMusicPlayView owner;

    TopBarResetRunnable(SubCheckTopBarMusicPlayView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresh();
    }
}
