package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.model.Program;

/**
 * Playlists report program changes here through setListener. PlayListManager implements it to
 * relay them.
 */
public interface ProgramChangeListener {
    void onProgramChanged(boolean isPlaying, Program program);
}
