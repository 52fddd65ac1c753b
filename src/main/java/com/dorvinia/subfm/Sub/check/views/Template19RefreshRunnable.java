/*
 * Runnable wrapper that calls refresh() on its SubCheckTemplate19MusicPlayView when run, so the
 * refresh can be scheduled.
 */
package com.dorvinia.subfm.Sub.check.views;

final class Template19RefreshRunnable implements Runnable {

    final SubCheckTemplate19MusicPlayView owner;

    Template19RefreshRunnable(SubCheckTemplate19MusicPlayView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresh();
    }
}
