package com.dorvinia.subfm.audioengine.playlist;

/**
 * 界面监听播放列表：节目切换 (boolean, radioId, Program) 和当前节目变化 (boolean, Program)
 */
public interface PlayListListener extends PlayStateListener, ProgramChangeListener {
}
