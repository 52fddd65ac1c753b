/*
 * Runnable wrapper that calls start() on its SubCheckTemplate19MusicPlayView when run, letting the
 * start be scheduled.
 */
package com.dorvinia.subfm.Sub.check.views;

final class Template19StartRunnable implements Runnable {

    final SubCheckTemplate19MusicPlayView owner;

    Template19StartRunnable(SubCheckTemplate19MusicPlayView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.start();
    }
}
