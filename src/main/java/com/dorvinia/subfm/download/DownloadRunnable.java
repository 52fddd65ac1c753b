/*
 * Runs one queued download on a worker thread. It takes the next task from the shared Downloader,
 * makes sure the target file exists and points the URL at the configured CDN host. It then calls
 * the Downloader's request routine until the local size matches the expected size, the Downloader
 * is paused, or retries run out. It reads and writes Downloader state shared with other code
 * (taskId, paused, lastReadTime, downloadThread) and reports progress and results through it.
 * Failures are sorted into disk-full and general errors, and the cleanup always broadcasts the
 * outcome, records timing stats and frees the thread slot.
 */
package com.dorvinia.subfm.download;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.stats.core.StatsCenter;
import com.dorvinia.subfm.util.CdnHost;
import com.dorvinia.subfm.util.CdnSettings;

import java.io.File;

final class DownloadRunnable implements Runnable {
    final Downloader downloader;
    private Download download = null;
    private DownloadTask queueItem = null;

    DownloadRunnable(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        Logger.info("[alertDownload] set dd and d start to null.");
        // Both are cleared at the start of each run so the finally block never reports a task left
        // over from an earlier run of this instance.
        this.download = null;
        this.queueItem = null;
        Logger.info("[alertDownload] set dd and d end to null.");
        DownloadContext context = null;
        try {
            // -1 means no active task; the finish callback is posted only when this has been
            // replaced by the program id below, so early returns before that point skip it.
            this.downloader.taskId = -1L;
            this.queueItem = this.downloader.pollTask();
            Logger.info("[alertDownload] set dd and d end from queue. dd = %s", this.queueItem);
            if (this.queueItem == null) {
                return;
            }
            if (this.queueItem.path == null) {
                return;
            }
            File file = new File(this.queueItem.path);
            // A missing target file is created empty, first creating its parent directory, or
            // replacing a parent path that exists but is not a directory.
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                } else if (!file.getParentFile().isDirectory()) {
                    file.getParentFile().delete();
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            this.download = this.queueItem.download;
            if (this.download == null) {
                return;
            }
            Logger.info("[alertDownload] d = %s", this.download.toString());
            // Clearing paused lets the retry loop run; if it is set again, the loop stops before
            // its next attempt.
            this.downloader.paused = false;
            this.download.status = 2;
            if (this.download.filePath == null) {
                return;
            }
            File f = new File(this.download.filePath);
            // This is the resume point: a partial file of 4,000 bytes against a size of 10,000
            // sets currentSize to 4,000, so the request continues from there.
            if (f.exists()) {
                this.download.currentSize = (int) f.length();
            } else {
                this.download.currentSize = 0;
            }
            Downloader.resetDownloadedBytes(this.downloader);
            this.downloader.lastReadTime = System.currentTimeMillis();
            this.downloader.addProgress(0, this.download);
            this.downloader.taskId = this.download.programId;
            context = new DownloadContext();
            this.downloader.fillContext(this.download, context);
            CdnHost cdn = CdnSettings.getCdnHost();
            // A numbered prefix such as cdn3. is first collapsed to cdn., then the first
            // occurrence of cdn is replaced with the chosen host's name.
            this.download.url = this.download.url.replaceFirst("cdn\\d+\\.", "cdn.");
            this.download.url = this.download.url.replaceFirst("cdn", cdn.host);
            int i = 0;
            while (i < 3 && !this.downloader.paused) {
                Logger.info("IDownloaderOnAIDL download url = %s", this.download.url);
                try {
                    if (this.download.currentSize == this.download.size) {
                        this.downloader.broadcastResult(this.download, file);
                        return;
                    }
                    // A local size larger than expected is reset to zero and reported as zero
                    // progress, so the request starts over.
                    if (this.download.currentSize > this.download.size) {
                        this.download.currentSize = 0;
                        this.downloader.addProgress(0, this.download);
                    }
                    this.downloader.broadcastResult(this.download, file);
                    if (this.download.url != null && this.download.currentSize < this.download.size && !this.downloader.paused) {
                        Downloader.requestDownload(this.downloader, this.download, file, cdn, context);
                        if (this.download.currentSize == this.download.size) {
                            this.downloader.broadcastResult(this.download, file);
                            return;
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e, "jdoe retry = %s", new Object[]{Integer.valueOf(i)});
                    // i reaches 2 here only when the host switch below found no alternative URL,
                    // so only then is a failure rethrown to the outer handler.
                    if (i >= 2) {
                        throw e;
                    }
                }
                i++;
                // after two attempts switch to another CDN host and start counting again
                if (i == 2 && this.download.url != null) {
                    String url = cdn.resolve(this.download.url);
                    if (url != null) {
                        this.download.url = url;
                        i = 0;
                    }
                }
            }
        } catch (Exception e) {
            Downloader.recordError(e, context);
            String message = e.getMessage();
            // Disk-full is recognised only by the exception's message text.
            if (message != null && message.contains("No space left on device")) {
                Downloader.broadcastDiskFull(this.downloader);
            } else {
                Downloader.broadcastError(this.downloader);
            }
            Logger.error(e, "downloading program id = %s", this.queueItem != null ? this.queueItem.download != null ? Long.valueOf(this.queueItem.download.id) : "error id" : "error id");
            this.downloader.paused = true;
        } finally {
            Logger.info("[alertDownload] download thread finished... ");
            if (this.queueItem != null) {
                // When the run failed before the download was read, it is taken from the task so
                // the broadcast still names it.
                if (this.download == null) {
                    this.download = this.queueItem.download;
                }
                File resultFile;
                if (this.queueItem.path != null) {
                    resultFile = new File(this.queueItem.path);
                } else {
                    resultFile = null;
                }
                // The result carries the file only if the task's path exists; otherwise it is
                // broadcast with null.
                if (resultFile != null && resultFile.exists()) {
                    this.downloader.broadcastResult(this.download, resultFile);
                } else {
                    this.downloader.broadcastResult(this.download, null);
                }
            }
            if (context != null) {
                // Cost is the milliseconds since the Downloader's lastReadTime, which was set when
                // the download started.
                context.cost = (int) (System.currentTimeMillis() - this.downloader.lastReadTime);
                StatsCenter.getInstance().tracker.record(10301, -1, null, context);
            }
            // The slot is cleared while holding the executor's monitor, so it does not race other
            // code that synchronises on the same object.
            synchronized (this.downloader.executor) {
                this.downloader.downloadThread = null;
            }
            // The finish callback runs on the handler's thread and only for runs that reached a
            // real download.
            if (this.downloader.taskId != -1L) {
                this.downloader.handler.post(new DownloadFinishRunnable(this));
            }
        }
    }
}
