package com.dorvinia.subfm.util;

import android.os.Build;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.network.core.address.ServerAddress;

import java.net.InetAddress;
import java.net.URL;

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
}
