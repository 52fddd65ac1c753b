/*
 * Callback that receives the program now playing, its radio id and the direction.
 */
package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.model.Program;

public abstract interface PlayStateListener {
    public abstract void onProgramChanged(boolean goNext, long radioId, Program program);
}
