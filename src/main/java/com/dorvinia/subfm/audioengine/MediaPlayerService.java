package com.dorvinia.subfm.audioengine;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dorvinia.subfm.audioengine.cache.TempFileCache;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.audioengine.task.ConnectTask;
import com.dorvinia.subfm.audioengine.task.RequestMsg;
import com.dorvinia.subfm.audioengine.task.TaskCallback;
import com.dorvinia.subfm.audioengine.task.TaskHost;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.util.database.TimerPreferences;

import java.io.File;

/**
 * 播放服务：http 节目先由 SplitDownloadTask 下载到临时缓存再播放缓存文件，file:// 节目直接播放
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, TaskCallback {

    /**
     * The binder hands out this instance directly, so a client can only use it from the same
     * process.
     */
    private final IBinder binder = new PlayerBinder(this);
    /**
     * Download callbacks arrive on another thread and are posted here, so the player and task
     * fields change on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /**
     * Index of the running download task, or -1 when there is none. Callbacks that carry any other
     * index are stale and are ignored.
     */
    private int taskIndex = -1;
    private long contentLength;
    String url;
    String playingProgramId;
    int offset;
    int state = 1; // 0 载入中，1 停止，3 播放中，4 暂停

    public static final class PlayerBinder extends Binder {
        final MediaPlayerService service;

        PlayerBinder(MediaPlayerService service) {
            this.service = service;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    // 载入节目；play 为 false 时只记下节目和位置，等用户开始播放
    final void load(String url, String playingProgramId, int offset, boolean play) {
        // Releasing first frees the old player and removes the old task, so late callbacks from
        // them no longer match taskIndex.
        release();
        this.url = url;
        this.playingProgramId = playingProgramId;
        this.offset = offset;
        if (play) {
            open();
        } else {
            setState(4, false);
        }
    }

    private void open() {
        setState(0, true);
        if (url != null && url.startsWith("http")) {
            String path = TempFileCache.getCachedFilePath(url);
            if (!new File(path).exists()) {
                // 整个文件都还没有下载
                TempFileCache.saveDownloadedUpTo(url, Long.MAX_VALUE);
            }
            RequestMsg request = new RequestMsg(url);
            request.statInfo = playingProgramId;
            // The returned index is later compared with the "index" in each task callback's
            // bundle.
            taskIndex = TaskHost.getService().addTask(request, 0L, path, this);
        } else {
            prepare(url);
        }
    }

    private void prepare(String path) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.error(e, "MediaPlayerService prepare %s", path);
            // Uses the same cleanup as a player error, which releases the half-built player.
            onError(mediaPlayer, -1, 0);
        }
    }

    private void release() {
        if (taskIndex >= 0) {
            TaskHost.getService().removeTask(taskIndex);
            taskIndex = -1;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void setState(int state, boolean fromUser) {
        this.state = state;
        AudioEngineHub.getInstance().onStateChanged(url, state, getPosition(), fromUser);
    }

    final void togglePlay() {
        if (state == 0 || state == 2 || state == 3) {
            // Saving the position into offset lets onPrepared or a later load resume from it.
            offset = getPosition();
            if (prepared) {
                mediaPlayer.pause();
            }
            // Pausing while still loading keeps the download task. onPrepared then leaves the
            // player paused.
            setState(4, true);
        } else if (prepared) {
            mediaPlayer.start();
            setState(3, true);
        } else if (taskIndex >= 0 || mediaPlayer != null) {
            setState(0, true); // 仍在载入：准备好后开始播放
        } else if (url != null) {
            open();
        }
    }

    final void stop(boolean fromUser) {
        // Must be read before release, because release clears prepared and getPosition would then
        // return the old offset.
        offset = getPosition();
        release();
        setState(1, fromUser);
    }

    final void seekTo(int ms) {
        offset = ms;
        if (prepared) {
            // Before preparation only offset is stored, and onPrepared seeks to it.
            mediaPlayer.seekTo(ms);
        }
    }

    final int getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : offset;
    }

    final int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (offset > 0) {
            mp.seekTo(offset);
        }
        // 载入时用户已暂停的，保持暂停
        if (state == 0) {
            mp.start();
            setState(3, true);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reset and released before setState, so the hub is told position 0.
        offset = 0;
        release();
        setState(1, false);
        if (TimerPreferences.getTimerLastPosition() == 4) {
            // 睡眠定时：播完本节目后停止
            TimerPreferences.saveTimer(0L, 0L, 0);
        } else {
            PlayListManager.playNextProgram(true, true);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.error("MediaPlayerService error what = %s, extra = %s, url = %s", what, extra, url);
        release();
        setState(1, false);
        AudioEngineHub.getInstance().onError(url, what);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and start the next program.
        return true;
    }

    // 以下在下载线程上回调，转到主线程处理
    @Override
    public void onComplete(final Bundle params) {
        handler.post(new Runnable() {
            public void run() {
                // Ignores a task that was released or replaced after it started.
                if (params.getInt("index") == taskIndex) {
                    taskIndex = -1;
                    prepare(TempFileCache.getCachedFilePath(url));
                }
            }
        });
    }

    @Override
    public void onError(ConnectTask task, final int state, int code, final Bundle params) {
        handler.post(new Runnable() {
            public void run() {
                if (params.getInt("index") == taskIndex) {
                    taskIndex = -1;
                    // The task's state is passed on as the "what" code reported to the hub.
                    onError(mediaPlayer, state, 0);
                }
            }
        });
    }

    @Override
    public void onContentLength(long length) {
        contentLength = length;
    }

    @Override
    public void onProgress(ConnectTask task, final long position, long end) {
        handler.post(new Runnable() {
            public void run() {
                // No percent is sent until the length is known, which also avoids dividing by
                // zero. For example, position 4999 of 10000 gives 50.
                if (contentLength > 0) {
                    AudioEngineHub.getInstance().onBufferingUpdate(url, (int) ((position + 1) * 100 / contentLength));
                }
            }
        });
    }

    @Override
    public void onRange(ConnectTask task, long start, long end) {
    }

    @Override
    public void onRetry(ConnectTask task, int retry) {
    }

    @Override
    public void onStepChanged(int step) {
    }
}
