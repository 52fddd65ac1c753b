package com.dorvinia.subfm.audioengine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.PlayingProgramData;

/**
 * 播放控制：绑定 MediaPlayerService，把播放列表选中的节目交给它，并保存正在播放节目的数据
 */
public final class PlayerController {

    /**
     * Result of bindService. False means the service could not be bound.
     */
    public boolean isBound;
    public PlayingProgramData playingProgram;
    private MediaPlayerService service;
    // 服务绑定之前选中的节目
    private String url;
    private String playingProgramId;
    private int offset;
    private boolean play;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((MediaPlayerService.PlayerBinder) binder).service;
            // A non-null url means a program was chosen before binding. It is loaded once here and
            // then cleared so a reconnect does not reload it.
            if (url != null) {
                service.load(url, playingProgramId, offset, play);
                url = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, controls do nothing and new choices are kept as pending until
            // the service reconnects.
            service = null;
        }
    };

    public PlayerController() {
        Intent intent = new Intent(App.context, MediaPlayerService.class);
        // Starting the service as well as binding it keeps it alive when clients unbind.
        App.context.startService(intent);
        isBound = App.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // 播放列表选中了节目；fromUser 为 false 时（启动时恢复的节目）只载入不播放
    public final void onProgramStart(String url, String playingProgramId, int offset, boolean fromUser, PlayingProgramData data) {
        data.playingProgramId = playingProgramId;
        playingProgram = data;
        AudioEngineHub.getInstance().onPlayingDataChanged(data, true);
        // Until connected, only the latest choice is kept and earlier ones are overwritten.
        if (service != null) {
            service.load(url, playingProgramId, offset, fromUser);
        } else {
            this.url = url;
            this.playingProgramId = playingProgramId;
            this.offset = offset;
            this.play = fromUser;
        }
    }

    public final int getState() {
        if (service != null) {
            return service.state;
        }
        // Before binding, a pending program reports 0 if it will play and 4 if not. With nothing
        // pending it reports 1.
        return url == null ? 1 : (play ? 0 : 4);
    }

    public final int getPosition() {
        return service != null ? service.getPosition() : offset;
    }

    public final int getDuration() {
        return service != null ? service.getDuration() : 0;
    }

    public final void seekTo(int ms) {
        if (service != null) {
            service.seekTo(ms);
        }
    }

    public final void togglePlay() {
        if (service != null) {
            // 暂停前保存播放位置
            PlayListManager.savePlayPosition();
            service.togglePlay();
        }
    }

    public final void stop(boolean fromUser) {
        if (service != null) {
            PlayListManager.savePlayPosition();
            service.stop(fromUser);
        }
    }

    public final void updateCoverPath(long programId, String path) {
        // The playing id must end in "," followed by the id. A value ending in ",345" matches 345,
        // but "1345" does not.
        if (playingProgram != null && playingProgram.getPlayingProgramId().endsWith("," + programId)) {
            playingProgram.localPath = path;
            AudioEngineHub.getInstance().onPlayingDataChanged(playingProgram, false);
        }
    }
}
