package com.dorvinia.subfm.util;

import android.os.Build;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.network.core.address.ServerAddress;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * Description: HTTP 请求用到的地址与请求头工具
 */
public final class HttpUtils {

	public static String getUserAgent(String module) {
		return "SubFM/" + DeviceUtil.getVersionCode(App.context) + " (Android " + Build.VERSION.RELEASE + "; " + module + ")";
	}

	/** 在地址后附加查询参数 */
	public static String buildUrl(String url, String params) {
		if (StringUtils.isEmpty(params))
			return url;
		return url + (url.indexOf('?') < 0 ? "?" : "&") + params;
	}

	/** 解析地址中主机的全部 IP，解析失败时返回 null */
	public static ServerAddress[] resolveServerAddresses(String url) {
		try {
			URL u = new URL(url);
			InetAddress[] all = InetAddress.getAllByName(u.getHost());
			ServerAddress[] addresses = new ServerAddress[all.length];
			for (int i = 0; i < all.length; i++)
				addresses[i] = new ServerAddress(all[i], u.getPort() < 0 ? u.getDefaultPort() : u.getPort());
			return addresses;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getHost(String url) {
		try {
			return new URL(url).getHost();
		} catch (Exception e) {
			return null;
		}
	}

	/** 按模块名建一个 HttpClient；代理等取自系统属性 (http.proxyHost / http.proxyPort)。音频地址都是 http */
	public static HttpClient createClient(String module) {
		Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
		return HttpClientBuilder.create().useSystemProperties().setConnectionManager(new BasicHttpClientConnectionManager(schemes))
				.setUserAgent(getUserAgent(module)).build();
	}

	/** GET url（带上 headers），应答交给 callback；连接与读写的 IOException 原样抛出 */
	public static void request(String url, HttpClient client, Map headers, HttpCallback callback) {
		HttpGet get = new HttpGet(url);
		for (Object key : headers.keySet())
			get.setHeader(String.valueOf(key), String.valueOf(headers.get(key)));
		try {
			callback.onResponse(client.execute(get));
		} catch (IOException e) {
			throw HttpUtils.<RuntimeException>rethrow(e);
		}
	}

	// 不声明受检异常，直接重新抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
		throw (T) x;
	}
}
