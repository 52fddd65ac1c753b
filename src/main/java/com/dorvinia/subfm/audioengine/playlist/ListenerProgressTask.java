package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.model.Program;

/**
 * Holds one three-argument onProgramChanged call, which also carries the radio id. It is posted
 * when a change is reported off the main thread.
 */
final class ListenerProgressTask implements Runnable {
    final PlayListManager outer;
    final PlayListListener listener;
    final boolean isPlaying;
    final long radioId;
    final Program program;

    ListenerProgressTask(PlayListManager manager, PlayListListener listener, boolean isPlaying, long radioId, Program program) {
        this.outer = manager;
        this.listener = listener;
        this.isPlaying = isPlaying;
        this.radioId = radioId;
        this.program = program;
    }

    @Override
    public final void run() {
        this.listener.onProgramChanged(this.isPlaying, this.radioId, this.program);
    }
}
