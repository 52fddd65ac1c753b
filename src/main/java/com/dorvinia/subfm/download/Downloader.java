/*
 * Runs queued downloads one at a time and reports progress, results and stats. addTask and
 * removeTask change a FIFO queue under the object lock, and pollTask hands tasks out;
 * alertDownload submits a DownloadRunnable to a single-thread executor. requestDownload sends a
 * ranged HTTP request whose ResponseHandler follows one redirect and then lets handleResponse
 * stream the body into the file at the saved offset. addProgress updates counters that
 * fillProgress copies out, and the volatile paused flag, set by onTaskStateChanged, ends the read
 * loop. Results go to NotifyReceiver as broadcasts.
 */
package com.dorvinia.subfm.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.boot.NotifyReceiver;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.stats.core.StatsCenter;
import com.dorvinia.subfm.network.core.address.ServerAddress;
import com.dorvinia.subfm.services.coreservices.DownloadServiceStub;
import com.dorvinia.subfm.util.CdnHost;
import com.dorvinia.subfm.util.CdnSettings;
import com.dorvinia.subfm.util.HttpUtils;
import com.dorvinia.subfm.util.NetworkUtil;
import com.dorvinia.subfm.util.DeviceUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 下载管理器
 */
public final class Downloader extends DownloadServiceStub {

    /**
     * Id of the active task; onTaskStateChanged and fillProgress act only when the caller's id
     * equals it.
     */
    long taskId;
    
    /**
     * Starts true; volatile so a change from another thread is seen by the read loop, which checks
     * it after every chunk.
     */
    volatile boolean paused = true;
    
    /**
     * Only the synchronized methods touch this queue, so the object's lock guards it.
     */
    private LinkedList<DownloadTask> pendingTasks = new LinkedList<DownloadTask>();
    
    public Context context;
    
    /**
     * A single worker thread, so submitted downloads run one after another.
     */
    Executor executor = Executors.newSingleThreadExecutor(new DownloadThreadFactory(this));
    
    Handler handler;
    
    Thread downloadThread;
    
    /**
     * currentSize, totalSize and downloadedBytes are written by addProgress and read by
     * fillProgress; downloadedBytes counts only this session's bytes.
     */
    private int currentSize;//当前下载到的数量
    
    int totalSize;//总大小
    
    int downloadedBytes;//本次已下载的字节数
    
    long lastReadTime;
    
    public Downloader(Looper looper) {
        this.handler = new Handler(looper);
    }
    

    /**
     * Network type is 1 on Wi-Fi, 3 on mobile, -1 otherwise; ifSuc starts at 0 until recordError
     * marks a failure.
     */
    DownloadContext fillContext(Download download, DownloadContext context) {
    	context.time = System.currentTimeMillis();
    	context.netType = NetworkUtil.isWifi(this.context) ? 1 : NetworkUtil.isMobile(this.context) ? 3 : -1;
    	context.rate = download.rate;
    	context.programId = download.programId;
    	context.ifSuc = 0;
    	return context;
    } 
    
    /**
     * The caller's context gets its host here and its status from handleResponse; a fresh network
     * record is sent to the tracker in finally, so each attempt is recorded whether it fails or
     * not.
     */
    static void requestDownload(Downloader downloader, Download download, File file, CdnHost cdnHost,
            DownloadContext context) {
        resolveHost(download.url, context);
        Map headers = new HashMap<>();
        Logger.debug("Range = %s - %s", download.currentSize, "##");
        // Open-ended range resumes from the bytes on disk: currentSize 1048576 gives
        // bytes=1048576- to the end.
        headers.put("Range", "bytes=" + download.currentSize + "-");
        DownloadNetworkContext networkContext = new DownloadNetworkContext();
        downloader.fillContext(download, networkContext);
        resolveHost(download.url, networkContext);
        long start = System.currentTimeMillis();
        try {
            HttpUtils.request(HttpUtils.buildUrl(download.url, DeviceUtil.getDeviceInfo()), HttpUtils.createClient("downloader"),
                    headers, new ResponseHandler(downloader, headers, download, file, cdnHost, context,
                            networkContext));
        } catch (Exception e) {
            // On success, cost is set by handleResponse when the status arrives; here it is set
            // only for failures.
            recordError(e, networkContext);
            networkContext.cost = (int) (System.currentTimeMillis() - networkContext.time);
            throw e;
        } finally {
            networkContext.aliveTime = (int) (System.currentTimeMillis() - networkContext.time);
            networkContext.downloadSize = downloader.downloadedBytes;
            long end = System.currentTimeMillis();
            // Bytes per millisecond, roughly KB/s: 200000 bytes over 4000 ms gives 50; zero
            // elapsed time yields 0 rather than a division by zero.
            networkContext.speed = (int) (end - start > 0L
                    ? 1.0F * downloader.downloadedBytes / (end - start) : 0.0F);
            StatsCenter.getInstance().tracker.record(10302, -1, null, networkContext);
        }
    }
    
    static void handleResponse(Downloader downloader, HttpResponse response, Download download, File file,
            CdnHost cdnHost, DownloadContext context, DownloadNetworkContext networkContext) {
		try {
			int code = response.getStatusLine().getStatusCode();
			networkContext.cost = (int) (System.currentTimeMillis() - networkContext.time);
			Logger.debug("code = %s", code);
			context.errCode = code;
			networkContext.errCode = code;
			Header types[] = response.getHeaders("content-type");
			Logger.debug("handleDownloadingResponse contentType = %s",
					types != null && types.length > 0 ? types[0].getValue() : null);
			//处理response
			boolean isSuc = code >= 200 && code < 300;
			// Any non-2xx status, including a 3xx that was not followed, gets errType 4, which
			// recordError keeps.
			if (!isSuc) {
				context.errType = 4;
				networkContext.errType = 4;
				throw new IOException("the response code is error. code = " + code);
			}
			CdnSettings.report(cdnHost.statUrl);
			// a server that ignores the Range header sends the whole file: write it from the start
			if (code != 206) {
				download.currentSize = 0;
			}
			
			RandomAccessFile randomFile = null;
			try {
				int length = (int) response.getEntity().getContentLength();
				Logger.info("currentSize = %s, length = %s, size = %s", 
						download.currentSize, length, downloader.totalSize);
				// If the server's length disagrees with the expected total, size is corrected and
				// the record saved and broadcast before writing: currentSize 1000 with length 4000
				// sets size to 5000. Length -1 (unknown) skips this.
				if (length >= 0 && downloader.totalSize != download.currentSize + length) {
					download.size = length + download.currentSize;
					downloader.broadcastResult(download, file);
				}
				
		        InputStream is = response.getEntity().getContent();
				// Mode rw keeps the existing bytes; the body is written to download.filePath,
				// while the file argument is only where broadcastResult saves the record.
				randomFile = new RandomAccessFile(download.filePath, "rw");
				randomFile.seek(download.currentSize);
				byte[] bytes = new byte[4096];
				int readed = 0;
				downloader.lastReadTime = System.currentTimeMillis();
				// read runs before paused is checked, so a chunk read while pausing is dropped
				// unwritten; currentSize still matches the bytes on disk, so the next Range
				// resumes correctly.
				while ((readed = is.read(bytes)) != -1 && !downloader.paused) {
					randomFile.write(bytes, 0, readed);
					downloader.addProgress(readed, download);
				}
				Logger.info("[alertDownload] paused = " + downloader.paused + ", currentSize = " + download.currentSize
						+ ", d.size = " + download.size);
			} finally {
				if (randomFile != null) {
					try {
						randomFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Throwable e) {
			// rethrow lets checked exceptions such as the IOException above leave without a throws
			// clause.
			throw rethrow(e);
		}
    }
    
    /**
     * For a 3xx with a Location header, requests the first location with the same headers, so the
     * Range offset carries over, and gives RedirectCallback the responses array; otherwise nothing
     * happens.
     */
    static void handleRedirect(Downloader downloader, HttpResponse[] responses, Map headers) {
		HttpResponse response = responses[0];
		int code = response.getStatusLine().getStatusCode();
		//handle location
		if (code >= 300 && code < 400) {
			Header locations[] = response.getHeaders("location");
			if (locations != null && locations.length > 0) {
				String url = locations[0].getValue();
				if (url != null) {
					HttpUtils.request(url, HttpUtils.createClient("downloader"), headers,
							new RedirectCallback(downloader, responses));
				}
			}
		}
    }
    
    @Override
    public final void alertDownload() {
    	Logger.info("[alertDownload] ...");
    	
    	// A recorded download thread means a run is under way, so repeated alerts submit nothing.
    	if (downloadThread != null) {
    		Logger.info("[alertDownload] return because download thread is alive.");
    		return;
    	}
    	
    	executor.execute(new DownloadRunnable(this));
    }
            
    /**
     * Status becomes 8 when all of size is written, 4 when paused, else stays; the broadcast is
     * always sent, with exception true when either argument is null.
     */
    void broadcastResult(final Download d, File file) {
        if (file != null && d != null) {
        	if (d.currentSize == d.size) {
        		d.status = 8; // 下载完成
        	} else if (this.paused) {
        		d.status = 4; // 暂停
        	}
        	d.save(file);
        }
        Intent intent = new Intent(this.context, NotifyReceiver.class);
        intent.putExtra("notify_option_type", 3);
        intent.putExtra("program_id", d == null ? -1L : d.programId);
        intent.putExtra("exception", file == null || d == null);
        intent.putExtra("type", 1);
        if (d != null) {
            intent.putExtra("download", d);
        }
        this.context.sendBroadcast(intent);
    }
    
    /**
     * Always returns 0.
     */
    static int resetDownloadedBytes(Downloader downloader) {
        downloader.downloadedBytes = 0;
        return 0;
    }
    
    /**
     * Unlike broadcastResult's type 1, these send only a type, 2 here and 3 in broadcastError,
     * with no program id or download.
     */
    static void broadcastDiskFull(Downloader downloader) {
        Intent intent = new Intent(downloader.context, NotifyReceiver.class);
        intent.putExtra("notify_option_type", 3);
        intent.putExtra("type", 2);
        downloader.context.sendBroadcast(intent);
    }
    
    static void broadcastError(Downloader downloader) {
        Intent intent = new Intent(downloader.context, NotifyReceiver.class);
        intent.putExtra("notify_option_type", 3);
        intent.putExtra("type", 3);
        downloader.context.sendBroadcast(intent);
    }
    
    public final synchronized void addProgress(int delta, Download d) {
        downloadedBytes += delta;
        // The chained assignment advances d.currentSize and copies the new value into currentSize.
        currentSize = d.currentSize += delta;
        totalSize = d.size;
    }
    
    @Override
    public final void fillProgress(long[] retIds, int[] currentSizes, int[] totalSizes, float[] kbPerSeconds,
    		boolean[] isDownloading) {
    	// Figures are filled only when the caller names the active task; retIds[0] is always set
    	// afterwards, so a caller with a stale id learns the current one.
    	if (retIds[0] == taskId) {
	    	currentSizes[0] = currentSize;
	    	//只有总大小发生变更时才更新
			if (totalSize > 0 && totalSize != totalSizes[0]) {
				totalSizes[0] = totalSize;
			}
	    	// Bytes per millisecond since reading began: 50000 bytes over 10000 ms gives 5.0.
	    	kbPerSeconds[0] = ((float)downloadedBytes) / (System.currentTimeMillis() - lastReadTime);
	    	isDownloading[0] = !paused;
    	}
    	retIds[0] = taskId;
    }

    @Override
    public final boolean isPaused() {
    	return paused;
    }
   
    @Override
	public final void onTaskStateChanged(long taskId, boolean paused) {
    	if (this.taskId == taskId) {
    		this.paused = paused;
    	}
	}

	@Override
	public final synchronized void addTask(Download d, String url) {
		DownloadTask task = new DownloadTask(d, url);
		// Duplicates are found with DownloadTask.equals, so the same task is queued once.
		if (!this.pendingTasks.contains(task))
			this.pendingTasks.add(task);
	}

	@Override
	public final synchronized void removeTask(Download download) {
		// LinkedList.remove drops the first queued task equal to this probe, which has a null url.
		this.pendingTasks.remove(new DownloadTask(download, null));
	}
	synchronized final DownloadTask pollTask() {
		// Oldest task first; null when the queue is empty.
		return this.pendingTasks.poll();
	}
	
	/**
	 * errType 3 marks connection trouble: errCode 3 for a refused host, -1 for a connect timeout;
	 * for other exceptions an errType 4 from a bad status is kept. A null record is ignored.
	 */
	static void recordError(Exception e, DownloadContext context) {
		if (context != null) {
			context.ifSuc = 1;
			if (e instanceof HttpHostConnectException) {
				context.errType = 3;
				context.errCode = 3;
			} else if (e instanceof ConnectTimeoutException) {
				context.errType = 3;
				context.errCode = -1;
			} else if (context.errType != 4) {
				context.errType = 3;
				context.errCode = 3;
			}
		}
	}

	/**
	 * When nothing resolves, cdn falls back to the URL's host and ip keeps its old value.
	 */
	private static void resolveHost(String url, DownloadContext context) {
		ServerAddress[] addrs = HttpUtils.resolveServerAddresses(url);
		if (addrs != null && addrs.length > 0) {
			context.cdn = addrs[0].address.getHostName();
			context.ip = addrs[0];
		} else {
			context.cdn = HttpUtils.getHost(url);
		}
	}
	
	// 不声明受检异常，直接重新抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
		// T is erased, so the cast does nothing at runtime; the RuntimeException return type lets
		// callers write throw rethrow(e).
		throw (T)x;
	}
}
