package com.dorvinia.subfm.boot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.download.DownloadSwitch;
import com.dorvinia.subfm.download.DownloadSwitchStub;
import com.dorvinia.subfm.download.Downloader;
import com.dorvinia.subfm.download.HttpFileSaver;
import com.dorvinia.subfm.download.IConnPool;
import com.dorvinia.subfm.services.coreservices.IConnPoolMonitor;
import com.dorvinia.subfm.services.coreservices.IDispatchCallback;
import com.dorvinia.subfm.services.coreservices.RemoteListener;
import com.dorvinia.subfm.services.coreservices.RemoteSession;
import com.dorvinia.subfm.services.coreservices.ServiceStubFactory;
import com.dorvinia.subfm.upload.ChunkUploader;
import com.dorvinia.subfm.upload.IUploader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lorrotix.fangfa.R;

/**
 * Description: core service。每个请求按命令字 POST 到 API 服务器（地址为字符串资源），
 * 请求体为请求数据，应答体交回请求回调解析
 */
public class CoreService extends Service {

	/**
	 * A single worker thread, so requests are sent one at a time in the order they were submitted.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	private int nextNetId;

	private IConnPool fileSaver;

	/** 节目下载（命令 11） */
	private Downloader downloader;

	/** 节目上传（命令 13） */
	private ChunkUploader uploader;

	/** 下载的开关（命令 12）：关掉即暂停该节目的下载 */
	private final DownloadSwitchStub downloadSwitch = new DownloadSwitchStub() {
		@Override
		public void setDownloadEnabled(long programId, boolean enabled) {
			// The downloader is given the inverse of enabled.
			downloader.onTaskStateChanged(programId, !enabled);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		fileSaver = new HttpFileSaver(this);
		downloader = new Downloader(getMainLooper());
		downloader.context = this;
		uploader = new ChunkUploader(getMainLooper());
	}

	private final ServiceStubFactory dispatcher = new ServiceStubFactory() {

		// Synchronized because binder calls arrive on several threads. Ids start at 1 and go up by
		// one.
		@Override
		public synchronized int submitTask(final IDispatchCallback callback) throws RemoteException {
			final int netId = ++nextNetId;
			worker.execute(new Runnable() {
				@Override
				public void run() {
					post(netId, callback);
				}
			});
			// The id is returned before the request runs, and onEnd later reports the same id.
			return netId;
		}

		@Override
		public RemoteListener getCoreService() {
			return null;
		}

		@Override
		public void setPoolSize(int size) {
		}

		@Override
		public void registerConnPoolMonitor(IConnPoolMonitor monitor) {
		}

		@Override
		public void configure(String userId, String sessionId, String channelId, String deviceId) {
		}

		@Override
		public void setEnabled(boolean value) {
		}

		@Override
		public void reset() {
		}

		@Override
		public String getInfo() {
			return getString(R.string.api_server);
		}

		@Override
		public void flush() {
		}

		@Override
		public IConnPool getConnPool() {
			return fileSaver;
		}

		@Override
		public RemoteSession getDownloadService() {
			return downloader;
		}

		@Override
		public DownloadSwitch getDownloadSwitch() {
			return downloadSwitch;
		}

		@Override
		public IUploader getUploader() {
			return uploader;
		}
	};

	@Override
	public void onDestroy() {
		// shutdown lets requests already queued finish but accepts no new ones.
		worker.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return dispatcher;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// After a sticky restart the system may pass a null intent.
		Logger.debug("core service start, action=%s", intent == null ? null : intent.getAction());
		return START_STICKY;
	}

	final void post(int netId, IDispatchCallback callback) {
		try {
			// These values stay in place for an IOException: errType 1, errCode -1, and the
			// message taken from the exception.
			int errType = 1, errCode = -1;
			String errMsg = null;
			HttpURLConnection conn = null;
			try {
				int op = callback.getOp();
				// The op number is appended to the server string. For example, op 128 is posted to
				// that string followed by "128".
				conn = (HttpURLConnection) new URL(getString(R.string.api_server) + op).openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream out = conn.getOutputStream();
				out.write(callback.getRequestData());
				out.close();
				int status = conn.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					// A non-200 status reports errType 4 with the status as errCode.
					errType = 4;
					errCode = status;
					errMsg = "http status " + status;
				} else {
					errCode = callback.parseResponse(readAll(conn.getInputStream()));
					// The callback's parse result becomes errCode. Only 0 gives errType 0.
					errType = errCode == 0 ? 0 : 4;
				}
				conn.disconnect();
			} catch (IOException e) {
				Logger.error(e, "post netId=%s failed", netId);
				errMsg = e.toString();
				if (conn != null)
					conn.disconnect();
			}
			callback.onEnd(netId, errType, errCode, errMsg, null);
		} catch (RemoteException e) {
			// The calling process is gone, so nothing more can be reported to it.
			Logger.error(e, "callback of netId=%s is gone", netId);
		}
	}

	/**
	 * Reads to end of stream and closes it even on failure.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				bytes.write(buffer, 0, n);
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
