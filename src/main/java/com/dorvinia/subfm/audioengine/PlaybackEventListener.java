package com.dorvinia.subfm.audioengine;

import com.dorvinia.subfm.model.PlayingProgramData;

/**
 * 播放器事件的监听者，由 AudioEngineHub 在主线程上通知
 */
public interface PlaybackEventListener {
    void onPlayingDataChanged(PlayingProgramData data, boolean changed);

    // 缓存进度，百分比
    void onBufferingUpdate(String url, int percent);

    // state: 0 载入中，1 停止，3 播放中，4 暂停
    void onStateChanged(String url, int state, long position, boolean fromUser);

    void onError(String url, int errorCode);
}
