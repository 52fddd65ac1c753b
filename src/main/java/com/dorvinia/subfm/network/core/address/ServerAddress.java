package com.dorvinia.subfm.network.core.address;

import java.net.InetAddress;

/**
 * 服务器的一个地址和端口
 */
public final class ServerAddress {

	public InetAddress address;

	public int port;

	public ServerAddress(InetAddress address, int port) {
		this.address = address;
		this.port = port;
	}
}
