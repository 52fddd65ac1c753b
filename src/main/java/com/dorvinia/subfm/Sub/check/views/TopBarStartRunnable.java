/*
 * Runnable wrapper that calls start() on its SubCheckTopBarMusicPlayView when run, letting the
 * start be scheduled.
 */
package com.dorvinia.subfm.Sub.check.views;

final class TopBarStartRunnable implements Runnable {

    final SubCheckTopBarMusicPlayView owner;

    TopBarStartRunnable(SubCheckTopBarMusicPlayView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.start();
    }
}
