/*
 * Replacement for the app's outside servers (the API server and the cover and audio hosts), which cannot be
 * had here. A small HTTP server reached through the JVM proxy setting (http.proxyHost/http.proxyPort): every
 * request arrives with its absolute URL and is answered by host from the data set in StubData.
 *   api.radio.example/<op>   POST, body = the request message; the answer is computed by StubData.answer
 *                            (also the upload commands 40, 41, 46)
 *   img.radio.example/...    cover images
 *   media.radio.example/...  audio files; a "Range: bytes=a-[b]" request gets 206 with
 *                            "Content-Range: bytes a-b/TOTAL" and the exact Content-Length (a test may have it
 *                            ignore the Range, audioIgnoresRange, send chunked, audioChunked, or give the total
 *                            as "*", audioLengthUnknown)
 *   preapp.ximalaya.com/index/<n>  GET, the category index (JSON) computed by StubData.categoryIndex
 *   api.radio.example/promo  GET, the promo answer: search keywords, the radio list, the full app's download
 *   mobile.ximalaya.com/s/mobile/search, search.qingting.fm/api/newsearch/findvt
 *                            GET, the outside platforms' search: their albums whose name or intro holds the
 *                            keyword, a page of them, each with its programs so that they play at once;
 *                            their audio is on media.radio.example and od.qingting.fm
 * and any file a test put into files under its URL.
 */
package com.dorvinia.subfm.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer implements HttpHandler {

	public static final String API_HOST = "api.radio.example";
	public static final String COVER_HOST = "img.radio.example";
	public static final String AUDIO_HOST = "media.radio.example";
	public static final String INDEX_HOST = "preapp.ximalaya.com";
	public static final String XIMA_HOST = "mobile.ximalaya.com";
	public static final String QINGTING_HOST = "search.qingting.fm";
	public static final String QINGTING_AUDIO_HOST = "od.qingting.fm";

	public final StubData data = new StubData();

	/** 按完整地址另外提供的文件（测试用的图片等） */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	/** 不为 0 时 API 请求都以这个 HTTP 状态失败（模拟服务器故障） */
	public volatile int failStatus;

	/** 不为 0 时音频应答只发出这么多字节就断开（模拟连接中断） */
	public volatile int dropAudioAfter;

	/** 为 true 时音频应答不理会 Range，以 200 发出整个文件；audioChunked 为 true 时分块发送，不带 Content-Length；audioLengthUnknown 为 true 时 Content-Range 的总长为 "*" */
	public volatile boolean audioIgnoresRange, audioChunked, audioLengthUnknown;

	/** 收到的音频请求："路径 Range" */
	public final List<String> audioRequests = Collections.synchronizedList(new ArrayList<String>());

	private HttpServer server;
	private ExecutorService executor;

	/** 在本机的空闲端口上启动 */
	public static StubServer start() throws IOException {
		StubServer stub = new StubServer();
		System.setProperty("sun.net.httpserver.nodelay", "true"); // 应答头和应答体分开写时不等 ACK
		stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		stub.server.createContext("/", stub);
		stub.executor = Executors.newCachedThreadPool();
		stub.server.setExecutor(stub.executor);
		stub.server.start();
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** 让本 JVM 的 HTTP 都经过这个服务器 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("http.nonProxyHosts", "");
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestURI().getHost();
			if (host == null)
				host = exchange.getRequestHeaders().getFirst("Host");
			if (host != null && host.indexOf(':') > 0)
				host = host.substring(0, host.indexOf(':'));
			String path = exchange.getRequestURI().getPath();
			if (files.containsKey(exchange.getRequestURI().toString())) {
				send(exchange, 200, "application/octet-stream", files.get(exchange.getRequestURI().toString()));
			} else if (API_HOST.equals(host) && failStatus != 0) {
				send(exchange, failStatus, "text/plain", "server failure".getBytes("UTF-8"));
			} else if (API_HOST.equals(host) && "POST".equals(exchange.getRequestMethod())) {
				byte[] reply = data.answer(Integer.parseInt(path.substring(1)), exchange.getRequestBody().readAllBytes());
				if (reply == null)
					send(exchange, 404, "application/octet-stream", new byte[0]);
				else
					send(exchange, 200, "application/octet-stream", reply);
			} else if (COVER_HOST.equals(host) && data.isCover(path)) {
				send(exchange, 200, "image/png", StubData.COVER_PNG);
			} else if (AUDIO_HOST.equals(host) && data.audio(path) != null) {
				audioRequests.add(path + " " + exchange.getRequestHeaders().getFirst("Range"));
				sendRange(exchange, "audio/mpeg", data.audio(path), dropAudioAfter);
			} else if (INDEX_HOST.equals(host) && data.categoryIndex(path) != null) {
				send(exchange, 200, "application/json", data.categoryIndex(path));
			} else if (API_HOST.equals(host) && "/promo".equals(path)) {
				send(exchange, 200, "application/json", data.promo().getBytes("UTF-8"));
			} else if (XIMA_HOST.equals(host) && "/s/mobile/search".equals(path)) {
				send(exchange, 200, "application/json", data.ximaSearch(query(exchange)).getBytes("UTF-8"));
			} else if (QINGTING_HOST.equals(host) && "/api/newsearch/findvt".equals(path)) {
				send(exchange, 200, "application/json", data.qingTingSearch(query(exchange)).getBytes("UTF-8"));
			} else if (COVER_HOST.equals(host) && data.isOutsideCover(path)) {
				send(exchange, 200, "image/png", StubData.COVER_PNG);
			} else if ((AUDIO_HOST.equals(host) || QINGTING_AUDIO_HOST.equals(host)) && data.outsideAudio(path) != null) {
				audioRequests.add(path + " " + exchange.getRequestHeaders().getFirst("Range"));
				sendRange(exchange, "audio/mpeg", data.outsideAudio(path), dropAudioAfter);
			} else {
				send(exchange, 404, "text/plain", ("no such resource: " + host + path).getBytes("UTF-8"));
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			exchange.close();
		}
	}

	/** 查询串的参数 */
	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> params = new java.util.HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	/** 按请求的 Range 只发送其中一段：206 + Content-Range；没有 Range 时 200 整个文件；超出末尾时 416；dropAfter 见 dropAudioAfter，其余见 audioIgnoresRange */
	private void sendRange(HttpExchange exchange, String type, byte[] body, int dropAfter) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
		if (m == null || !m.matches() || audioIgnoresRange) {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, audioChunked ? 0 : body.length); // 0：分块发送
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
			return;
		}
		long start = Long.parseLong(m.group(1));
		long end = m.group(2).length() > 0 ? Math.min(Long.parseLong(m.group(2)), body.length - 1) : body.length - 1;
		if (start > end) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
			exchange.sendResponseHeaders(416, -1);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + (audioLengthUnknown ? "*" : String.valueOf(body.length)));
		exchange.sendResponseHeaders(206, audioChunked ? 0 : end - start + 1);
		OutputStream out = exchange.getResponseBody();
		if (dropAfter > 0 && dropAfter < end - start + 1) {
			out.write(body, (int) start, dropAfter);
			out.flush();
			return; // 不足 Content-Length 时 exchange.close() 断开连接
		}
		out.write(body, (int) start, (int) (end - start + 1));
		out.close();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
