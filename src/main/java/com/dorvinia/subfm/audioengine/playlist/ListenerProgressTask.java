package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.model.Program;

final class ListenerProgressTask implements Runnable {
    final PlayListManager outer;
    final PlayStateListener2 listener;
    final boolean isPlaying;
    final long progress;
    final Program program;

    ListenerProgressTask(PlayListManager manager, PlayStateListener2 listener, boolean isPlaying, long progress, Program program) {
        this.outer = manager;
        this.listener = listener;
        this.isPlaying = isPlaying;
        this.progress = progress;
        this.program = program;
    }

    @Override
    public final void run() {
        this.listener.onProgramChanged(this.isPlaying, this.progress, this.program);
    }
}
