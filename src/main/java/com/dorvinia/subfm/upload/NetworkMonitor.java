package com.dorvinia.subfm.upload;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lorrotix.fangfa.R;

/**
 * Description: 上传命令 (40/41/46) 的收发。和 core 的其它请求一样，每条命令 POST 到 API 服务器的 /<命令字>，
 * 请求体为消息，应答体为应答消息；同步进行，出错时抛出
 */
public final class NetworkMonitor {

	private static NetworkMonitor instance;

	/**
	 * Volatile so that stop(), called from another thread, sees the connection that send is using.
	 */
	private volatile HttpURLConnection connection;

	/** API 服务器的地址 */
	private final String server = App.context.getString(R.string.api_server);

	public static synchronized NetworkMonitor getInstance() {
		if (instance == null)
			instance = new NetworkMonitor();
		return instance;
	}

	/** 有可用的网络 */
	public boolean isConnected() {
		return NetworkUtil.isWifi(App.context) || NetworkUtil.isMobile(App.context);
	}

	UploadMessage send(UploadStats stats, UploadMessage msg) throws IOException {
		// For this to form the path /<cmd>, the server string must end in "/".
		HttpURLConnection conn = (HttpURLConnection) new URL(server + msg.cmd).openConnection();
		connection = conn;
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(msg.body);
			out.close();
			int status = conn.getResponseCode();
			// This is thrown inside the try, so a non-200 status is counted in stats like any
			// other IOException.
			if (status != HttpURLConnection.HTTP_OK)
				throw new IOException("upload cmd " + msg.cmd + ": http status " + status);
			InputStream in = conn.getInputStream();
			try {
				// The reply is read in full even when it isn't wanted, so the exchange completes.
				byte[] reply = in.readAllBytes();
				if (msg.waitResponse)
					msg.response = reply;
			} finally {
				in.close();
			}
			// The counters change only after a successful exchange. A failure updates errorCount
			// and lastError instead.
			stats.chunkCount++;
			stats.sentBytes += msg.body.length;
			return msg;
		} catch (IOException e) {
			conn.disconnect();
			stats.errorCount++;
			stats.lastError = e.toString();
			throw e;
		} finally {
			// Cleared on success and on failure alike, so stop() after send returns does nothing.
			connection = null;
		}
	}

	/** 中断正在进行的收发 */
	public void stop() {
		HttpURLConnection conn = connection;
		if (conn != null)
			conn.disconnect();
	}
}
