package com.dorvinia.subfm.audioengine;

import com.dorvinia.subfm.model.PlayingProgramData;

import java.util.ArrayList;
import java.util.List;

/**
 * 把播放器事件转发给界面上注册的所有监听者
 */
public final class AudioEngineHub implements PlaybackEventListener {

    private static final AudioEngineHub instance = new AudioEngineHub();

    private final List<PlaybackEventListener> listeners = new ArrayList<PlaybackEventListener>();

    public static AudioEngineHub getInstance() {
        return instance;
    }

    public final synchronized void addListener(PlaybackEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final synchronized void removeListener(PlaybackEventListener listener) {
        listeners.remove(listener);
    }

    private synchronized List<PlaybackEventListener> copy() {
        return new ArrayList<PlaybackEventListener>(listeners);
    }

    @Override
    public final void onPlayingDataChanged(PlayingProgramData data, boolean changed) {
        for (PlaybackEventListener listener : copy()) {
            listener.onPlayingDataChanged(data, changed);
        }
    }

    @Override
    public final void onBufferingUpdate(String url, int percent) {
        for (PlaybackEventListener listener : copy()) {
            listener.onBufferingUpdate(url, percent);
        }
    }

    @Override
    public final void onStateChanged(String url, int state, long position, boolean fromUser) {
        for (PlaybackEventListener listener : copy()) {
            listener.onStateChanged(url, state, position, fromUser);
        }
    }

    @Override
    public final void onError(String url, int errorCode) {
        for (PlaybackEventListener listener : copy()) {
            listener.onError(url, errorCode);
        }
    }
}
