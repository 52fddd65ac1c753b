package com.dorvinia.subfm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The outside hosts for tests: a small HTTP server on 127.0.0.1 that the JVM's proxy settings
 * (http.proxyHost / http.proxyPort) send every plain-http request to, whatever host the URL names.
 * It answers the URLs a test registered with serve(), 404 otherwise.
 */
public final class TestHost {

	private static HttpServer server;
	private static final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();

	/** Serves body at url (e.g. http://cover.radio.example/c1.png) and returns the url. */
	public static synchronized String serve(String url, byte[] body) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new Handler());
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
		bodies.put(url, body);
		return url;
	}

	static final class Handler implements HttpHandler {
		public void handle(HttpExchange exchange) throws IOException {
			// a proxied request names the whole URL
			byte[] body = bodies.get(exchange.getRequestURI().toString());
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
			exchange.close();
		}
	}
}
