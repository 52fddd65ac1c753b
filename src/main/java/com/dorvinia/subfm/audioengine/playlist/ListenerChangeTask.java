package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.model.Program;

/**
 * Holds one two-argument onProgramChanged call for a single listener, so the call can be posted to
 * the main-thread handler.
 */
final class ListenerChangeTask implements Runnable {
    final PlayListManager outer;
    final PlayListListener listener;
    final boolean isPlaying;
    final Program program;

    ListenerChangeTask(PlayListManager manager, PlayListListener listener, boolean isPlaying, Program program) {
        this.outer = manager;
        this.listener = listener;
        this.isPlaying = isPlaying;
        this.program = program;
    }

    @Override
    public final void run() {
        this.listener.onProgramChanged(this.isPlaying, this.program);
    }
}
