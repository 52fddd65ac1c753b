/*
 * Downloads one byte range of a URL over HTTP on a background thread and hands the data to
 * subclasses through writeChunk, while a TaskCallback hears about steps, retries, length,
 * progress, completion and errors. run() holds a partial wake lock, asks initSplit whether to
 * proceed, swaps the first "cdn" in the URL for the chosen CDN host, then loops: send a Range
 * request from position, read Content-Range to fix endPos and contentLength, and stream 16 KB
 * buffers while advancing position. Attempts that open no connection advance startTime; after two
 * the CDN may supply a new URL and counting restarts, and three end the loop. isComplete then
 * chooses onComplete or onError, and the task removes itself from ConnectionHelper.
 */
package com.dorvinia.subfm.audioengine.task;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.audioengine.ConnectStat;
import com.dorvinia.subfm.audioengine.cache.ByteRange;
import com.dorvinia.subfm.audioengine.cache.TempFileCache;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.util.CdnHost;
import com.dorvinia.subfm.util.CdnSettings;
import com.dorvinia.subfm.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Subclasses decide in initSplit whether there is anything to fetch, where the bytes go in
 * writeChunk, and in isComplete whether the range is done.
 */
public abstract class SplitTask extends ConnectTask {

    private final Context context;

    /**
     * request.url is rewritten in run (CDN host, resolved URL), while super.url keeps the
     * constructor's value and is used as the cache key.
     */
    protected RequestMsg request;
    protected TaskCallback listener;
    /**
     * Offset of the next byte to request; it also marks how much has been handed to writeChunk.
     */
    protected long position;
    /**
     * Total resource size from the response, or -1 when the server reports it as unknown.
     */
    protected long contentLength;
    protected Bundle params;
    /**
     * Exclusive end offset of the range; negative means unknown, and the read loop then runs until
     * the stream ends.
     */
    protected long endPos;
    /**
     * Copy of startTime at the start of each attempt, sent to onRetry and stored as "retry" in
     * params.
     */
    private int retryCount;

    /**
     * params starts as a copy of request.extras plus "index", and the same Bundle is passed back
     * in onError and onComplete.
     */
    protected SplitTask(Context context, RequestMsg request, TaskCallback listener) {
        Logger.debug("request.url = %s", request.url);
        this.request = request;
        this.listener = listener;
        params = new Bundle();
        if (request.extras != null) {
            params.putAll(request.extras);
        }
        params.putInt("index", request.index);
        this.context = context;
        retryCount = 0;
        super.url = request.url;
    }

    // Reads the end offset from a Content-Range value such as "bytes 0-99/100".
    private static long parseEndPos(String contentRange) {
        // Returns -1 when the value has no '-' or no '/'; for "bytes 0-99/100" it takes "99"
        // between them, and the caller adds 1 to get exclusive end 100.
        long endPos = -1;
        int lastPos = contentRange.lastIndexOf('/');
        int startPos = contentRange.indexOf('-');
        if (startPos != -1 && lastPos != -1) {
            String subString = contentRange.substring(startPos + 1, lastPos);
            Logger.debug("subString = %s", subString);
            try {
                endPos = Long.parseLong(subString);
            } catch (Exception e) {
                Logger.error(e);
                // If the part between '-' and '/' is not a number, the total after '/' is used
                // instead.
                endPos = Long.parseLong(contentRange.substring(lastPos + 1));
            }
        }

        return endPos;
    }

    @Override
    public final void onStepChanged(int step) {
        if (listener != null) {
            listener.onStepChanged(step);
        }
    }

    private void notifyError(int state, int responseCode) {
        if (listener != null) {
            // The retry count goes into params before onError so the callback sees how many
            // attempts were made; without a listener nothing is reported.
            Logger.info("OnlinePlayer download unfinish:%d, retry:%d", responseCode, retryCount);
            params.putInt("retry", retryCount);
            listener.onError(SplitTask.this, state, responseCode, params);
        }
    }

    protected abstract boolean initSplit();


    protected abstract boolean writeChunk(byte[] chunk, int size) throws IOException;

    protected abstract boolean isComplete();

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running while the screen is off; both branches below
        // release it.
        PowerManager.WakeLock iWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SplitTask");
        if (iWakeLock != null)
            iWakeLock.acquire();
        if (request != null && initSplit()) {
            startTime = 0;
            CdnHost cdn = CdnSettings.getCdnHost();
            request.url = request.url.replaceFirst("cdn", cdn.host);
            // The loop stops when the task is stopped, after three attempts that opened no
            // connection, or once a known endPos has been reached; at position 0 a known endPos
            // alone does not stop it.
            while (running && startTime < 3 && !(position > 0 && endPos > 0 && position >= endPos)) {
                Logger.debug("startTime = %s, url = %s", startTime, request.url);
                ConnectStat stat = new ConnectStat();
                retryCount = (int) startTime;
                if (listener != null) {
                    listener.onRetry(this, retryCount);
                }
                // startTime only advances when no connection could be opened
                long nextTry = startTime + 1;
                HttpURLConnection conn = null;
                InputStream in = null;
                long startPos = position;
                try {
                    // With position 40 and endPos 100 this sends "bytes=40-99"; with endPos
                    // unknown it sends the open-ended "bytes=40-".
                    request.setHeader("Range", "bytes=" + position + "-" + (endPos > 0 ? endPos - 1 : ""));
                    request.setHeader("Net-Type", NetworkUtil.isWifi(App.context) ? "wifi" : "2g");
                    if (nextTry == 1) {
                        Logger.debug("before SplitTask:Download Url: %s", request.url);
                    }
                    try {
                        conn = openConnection(request, stat);
                    } catch (TimeoutException | IOException e) {
                        startTime = nextTry;
                        throw e;
                    }
                    Logger.debug("conn = %s", conn);
                    if (conn == null) {
                        startTime = nextTry;
                    } else {
                        CdnSettings.report(cdn.statUrl);
                        Logger.debug("conn.responseCode = %s", conn.getResponseCode());
                        // A successful connection resets the counter, so a stream cut off mid-read
                        // is requested again from position rather than using up attempts.
                        startTime = 0;
                        onStepChanged(2);
                        setState(0);

                        String range = conn.getHeaderField("Content-Range");
                        Logger.debug("endPos, Content-Range = %s", range);
                        if (range != null) {
                            endPos = SplitTask.parseEndPos(range) + 1;
                            int lastIndex = range.lastIndexOf('/');
                            // A total of "*" leaves contentLength at -1; otherwise the digits
                            // after '/' are the full size.
                            contentLength = lastIndex != -1 && !range.endsWith("*") ? Long.parseLong(range.substring(lastIndex + 1)) : -1;
                        } else {
                            // Without Content-Range the body length is both end and total, so an
                            // unknown length (-1) makes the read loop run to the end of the
                            // stream.
                            endPos = conn.getContentLength();
                            contentLength = conn.getContentLength();
                        }
                        if (listener != null)
                            listener.onContentLength(contentLength);

                        ByteRange missing = TempFileCache.findRange(url, 0);
                        Logger.debug("range = %s", missing);
                        // When the cached range found from offset 0 ends at Long.MAX_VALUE - 1,
                        // the cache is given the real content length through saveDownloadedUpTo.
                        if (missing != null && missing.end == Long.MAX_VALUE - 1) {
                            TempFileCache.saveDownloadedUpTo(url, contentLength);
                        }
                        Logger.debug("endPos = %s, conn.getContentLength = %s", endPos, conn.getContentLength());
                        in = conn.getInputStream();
                        onStepChanged(3);
                        byte[] bytes = new byte[16384];
                        while (running && (position < endPos || endPos < 0)) {
                            int read = in.read(bytes);
                            if (read < 0) {
                                if (endPos < 0)
                                    endPos = position; // 没有长度的应答（分块发送）读到结束即是全部
                                break; // 数据提前结束，从当前位置重新请求
                            }
                            if (read > 0) {
                                // A paused task blocks here in waitForNotify before it writes the
                                // buffer it has already read.
                                if (isPaused()) {
                                    Logger.debug("block here startPos = %s, endPos = %s", position, endPos);
                                    waitForNotify();
                                }
                                // fill the rest of the buffer before writing it out
                                int count;
                                // If the first read returned 3000 bytes, further reads fill
                                // bytes[3000..16383] until the buffer is full, a read returns 0 or
                                // less, or the task stops, and the whole amount is written as one
                                // chunk.
                                for (; running && read < 16384; read += count) {
                                    count = in.read(bytes, read, 16384 - read);
                                    if (count <= 0) {
                                        break;
                                    }
                                }
                                writeChunk(bytes, read);
                                position += read;
                                if (listener != null && running) {
                                    // position - 1 is the offset of the last byte written, for
                                    // example 16383 after the first full buffer from offset 0.
                                    listener.onProgress(this, position - 1, endPos);
                                }
                            }
                        }
                    }
                } catch (SocketTimeoutException e) {
                    Logger.error(e, "SplitTask", new Object[0]);
                    Logger.info("Timeout stamp Splittask of %s ended time is %d, retryCount = %s", url, System.currentTimeMillis(), startTime);
                    setState(-1);
                    responseCode = 2;
                } catch (SocketException e) {
                    Logger.error(e, "SplitTask", new Object[0]);
                    setState(-2);
                    responseCode = 3;
                } catch (IOException e) {
                    Logger.error(e, "SplitTask", new Object[0]);
                    String errorMessage = e.getMessage();
                    if (errorMessage != null && errorMessage.contains("No space left on device")) {
                        setState(-6);
                        responseCode = 0;
                    } else {
                        setState(-2);
                        responseCode = 4;
                    }
                } catch (TimeoutException e) {
                    Logger.error(e, "SplitTask", new Object[0]);
                    Logger.info("Timeout stamp Splittask of %s ended time is %d, retryCount = %s", url, System.currentTimeMillis(), startTime);
                    setState(-1);
                    responseCode = 2;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (conn != null) {
                        try {
                            conn.disconnect();
                        } catch (Exception e) {
                        }
                    }
                    stat.cost = (int) (System.currentTimeMillis() - stat.startTime);
                    stat.downloadSize = (int) (position - startPos);
                    reportWatchDog(stat);
                }

                // After the second attempt that opened no connection, the CDN may resolve a
                // different URL, which gets three fresh attempts; a null result lets the counter
                // go on to 3.
                if (startTime == 2 && request.url != null) {
                    String newUrl = cdn.resolve(request.url);
                    // override url and reset startTime
                    if (newUrl != null) {
                        request.url = newUrl;
                        startTime = 0;
                    }
                }
            }

            // The subclass's isComplete decides the outcome, not whether the loop reached endPos.
            if (isComplete()) {
                if (listener != null) {
                    params.putInt("retry", retryCount);
                    listener.onComplete(params);
                }
            } else {
                if (running) {
                    notifyError(getTaskState(), responseCode);
                } else {
                    // A task stopped before completing is reported with state -5, whatever its
                    // current task state.
                    notifyError(-5, responseCode);
                }
            }
            if (iWakeLock != null && iWakeLock.isHeld()) {
                try {
                    iWakeLock.release();
                } catch (Exception e) {
                    Logger.error(e, "SplitTask", new Object[0]);
                }
            }
            // The task removes itself from ConnectionHelper whether it completed or failed.
            ConnectionHelper.getInstance().removeTask(this);
        } else {
            if (iWakeLock != null && iWakeLock.isHeld()) {
                try {
                    iWakeLock.release();
                } catch (Exception e) {
                    Logger.error(e, "SplitTask", new Object[0]);
                }
            }
            // Otherwise the task is marked -8 and reported with responseCode -100.
            if (getTaskState() != 0) { // 没有需要下载的部分时已报告完成
            setState(-8);
            notifyError(-8, -100);
            }
            ConnectionHelper.getInstance().removeTask(this);
        }
    }
}
