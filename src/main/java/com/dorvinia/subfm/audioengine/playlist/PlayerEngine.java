package com.dorvinia.subfm.audioengine.playlist;

import java.util.List;

/**
 * 播放列表引擎：在 PlayList 之上加入节目列表、回调、恢复和切换电台
 */
public interface PlayerEngine extends PlayList {
    List getPlayList();

    void setPlayCallback(PlayStateListener callback);

    void restoreState(PlayList currentList, long programId);

    boolean canAdvanceList(boolean goNext);
}
