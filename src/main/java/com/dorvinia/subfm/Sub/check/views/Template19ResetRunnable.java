/*
 * Runnable wrapper that, when run, calls refresh() on its SubCheckTemplate19MusicPlayView, the
 * same call the refresh runnable makes.
 */
package com.dorvinia.subfm.Sub.check.views;

final class Template19ResetRunnable implements Runnable {

    final SubCheckTemplate19MusicPlayView owner;

    Template19ResetRunnable(SubCheckTemplate19MusicPlayView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresh();
    }
}
