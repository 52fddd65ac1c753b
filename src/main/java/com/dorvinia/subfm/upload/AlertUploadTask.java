/*
 * Runs one pass of a queued upload on a shared ChunkUploader: it takes the next upload from the
 * queue, loads saved progress from a sibling ".prop" file, checks connectivity, then requests a
 * program if none is assigned, sends chunks and completes when the byte counts match. All state
 * lives on the uploader, so this task writes its fields directly instead of keeping its own.
 * Whatever happens, the finally block clears the uploader's thread reference and, when an upload
 * was taken, closes its stream and resets its fields. If more uploads are queued it posts an
 * UploadRestartTask; otherwise it releases the locks taken at the start.
 */
package com.dorvinia.subfm.upload;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.stats.core.StatsCenter;
import com.dorvinia.subfm.util.WakeLocks;

import java.io.File;
import java.io.IOException;

/**
 * Carries the user id and session key that run() copies onto the uploader.
 */
final class AlertUploadTask implements Runnable {
    final ChunkUploader uploader;
    final long userId;
    final String sessionKey;

    AlertUploadTask(ChunkUploader uploader, long userId, String sessionKey) {
        this.uploader = uploader;
        this.userId = userId;
        this.sessionKey = sessionKey;
    }

    @Override
    public final void run() {
        Logger.debug("[alertUpload] run");
        // Clears uploader state before polling so values from an earlier pass don't mix into this
        // one.
        this.uploader.resetState();
        this.uploader.startTime = System.currentTimeMillis();
        this.uploader.currentUpload = null;

        try {
            // The locks are released only in finally when the queue is empty; if a restart is
            // posted they stay held for the next pass.
            WakeLocks.acquireWakeLock();
            WakeLocks.acquireWifiLock();
            this.uploader.currentUpload = this.uploader.pollUpload();
            if (this.uploader.currentUpload != null) {
                this.uploader.paused = false;
                this.uploader.prepareUpload();
                // The progress file sits beside the upload file, e.g. filePath /x/a.mp3 with
                // baseName "a" gives /x/a.prop.
                File propFile = new File(new File(this.uploader.currentUpload.filePath).getParent(),
                        this.uploader.currentUpload.baseName + ".prop");
                if (propFile.exists()) {
                    // When loading fails, the in-memory state is written back to the file.
                    if (!this.uploader.currentUpload.load(propFile)) {
                        this.uploader.currentUpload.save(propFile);
                    }
                    // A jockey of 0 counts as unset and falls back to this task's user id.
                    if (this.uploader.currentUpload.jockey == 0) {
                        this.uploader.currentUpload.jockey = this.userId;
                    }
                }
                // When offline the upload is marked paused and an error is broadcast; the early
                // return still runs the finally block.
                if (!NetworkMonitor.getInstance().isConnected()) {
                    Logger.debug("[alertUpload] can not connect the upload addr.");
                    this.uploader.paused = true;
                    this.uploader.broadcastUploadStatus(new File(new File(this.uploader.currentUpload.filePath).getParent(),
                        this.uploader.currentUpload.baseName + ".prop"));
                    ChunkUploader.broadcastUploadError();
                    return;
                }
                this.uploader.currentUpload.status = 2;
                this.uploader.broadcastUploadStatus(new File(new File(this.uploader.currentUpload.filePath).getParent(),
                        this.uploader.currentUpload.baseName + ".prop"));
                // Session key and user id are copied onto the uploader before any request is made.
                this.uploader.sessionId = this.sessionKey;
                this.uploader.headerId = this.userId;
                Logger.debug("mSessionKey:%s,timeout:%d", "***",
                        Long.valueOf(this.uploader.currentUpload.timeout));
                // lastUpdateTime and startSize are the baselines the finally block uses for its
                // stats.
                this.uploader.lastUpdateTime = System.currentTimeMillis();
                this.uploader.startSize = this.uploader.currentUpload.currentSize;
                // With no program id a program is requested first; an expired timeout instead
                // resets the saved state and restarts through startUpload, skipping chunk sending.
                if (this.uploader.currentUpload.programId == 0) {
                    this.uploader.requestUploadProgram();
                } else if (System.currentTimeMillis() > this.uploader.currentUpload.timeout) {
                    Logger.error("[alertUpload] timeout currentUpload.timeout="
                            + this.uploader.currentUpload.timeout);
                    this.uploader.resetUploadState(propFile);
                    this.uploader.startUpload(this.uploader.currentUpload, true);
                    return;
                }
                // Chunks are sent only while paused is still false after the calls above.
                if (!this.uploader.paused) {
                    // A size of 0 skips both steps; with size 1000 and currentSize 400 chunks are
                    // requested, and since the second test rereads currentSize, completion can
                    // follow in the same pass.
                    if ((this.uploader.currentUpload.size != 0)
                            && (this.uploader.currentUpload.size != this.uploader.currentUpload.currentSize)) {
                        this.uploader.requestUploadChunk();
                    }
                    if ((this.uploader.currentUpload.size != 0)
                            && (this.uploader.currentUpload.size == this.uploader.currentUpload.currentSize)) {
                        this.uploader.completeUpload();
                    }
                }
            } else {
                Logger.debug("[alertUpload] return because upload is null");
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            // Release the current upload and report its transfer stats if errors or retries occurred
            synchronized (this.uploader.executor) {
                // Cleared under the executor lock so other code reading uploadThread sees a
                // consistent value.
                this.uploader.uploadThread = null;
            }
            if (this.uploader.currentUpload != null) {
                try {
                    if (this.uploader.uploadFile != null) {
                        this.uploader.uploadFile.close();
                        this.uploader.onStreamClosed();
                    }
                } catch (IOException e) {
                    Logger.error("inputStream close error!");
                }
                // Stats are recorded only for a known size with at least one error or retry; e.g.
                // lastUpdateTime 1000, pausedAt 6000, startSize 200, endSize 700 gives totalTime
                // 5000 and md5Time 500.
                if (this.uploader.currentUpload.size != 0 
                        && (this.uploader.responseCallback.errorCount != 0 || this.uploader.responseCallback.retryCount != 0)) {
                    this.uploader.pausedAt = System.currentTimeMillis();
                    this.uploader.endSize = this.uploader.currentUpload.currentSize;
                    this.uploader.responseCallback.totalTime = (this.uploader.pausedAt - this.uploader.lastUpdateTime);
                    this.uploader.responseCallback.md5Time = (this.uploader.endSize - this.uploader.startSize);
                    this.uploader.responseCallback.size = this.uploader.currentUpload.size;
                    StatsCenter.getInstance().tracker.record(10501, 0, null, this.uploader.responseCallback);
                    // Counters are zeroed after recording so the next upload's stats start empty.
                    this.uploader.responseCallback.totalTime = 0L;
                    this.uploader.responseCallback.md5Time = 0;
                    this.uploader.responseCallback.chunkCount = 0;
                    this.uploader.responseCallback.errorCount = 0;
                    this.uploader.responseCallback.lastError = null;
                    this.uploader.responseCallback.sentBytes = 0;
                    this.uploader.responseCallback.retryCount = 0;
                    this.uploader.responseCallback.status = 0;
                    this.uploader.responseCallback.size = 0;
                }
                this.uploader.startSize = 0;
                this.uploader.endSize = 0;
                this.uploader.lastUpdateTime = 0L;
                this.uploader.pausedAt = 0L;
                this.uploader.startTime = 0L;
                this.uploader.resetState();
                this.uploader.clearUploadFields();
            }
            // Another queued upload is started by posting to the handler rather than looping on
            // this thread.
            if (this.uploader.uploadQueue.size() > 0) {
                this.uploader.handler.post(new UploadRestartTask(this));
            } else {
                WakeLocks.releaseWakeLock();
                WakeLocks.releaseWifiLock();
                Logger.debug("finish alertUpload...", new Object[0]);
            }
        }
    }
}
