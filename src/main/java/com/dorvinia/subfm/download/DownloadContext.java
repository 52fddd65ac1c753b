/*
 * Mutable record of one download attempt's measurements, filled by Downloader and passed to the
 * stats tracker; toString prints all ten fields for logging.
 */
package com.dorvinia.subfm.download;

import com.dorvinia.subfm.network.core.address.ServerAddress;

public class DownloadContext {
	public long time;
	
	public ServerAddress ip;
	
	public int netType;
	
	/**
	 * fillContext sets 0 and recordError sets 1 when the attempt fails.
	 */
	public int ifSuc;
	
	public int cost;
	
	public int errType;
	
	public int errCode;
	
	public String cdn;
	
	public long programId;
	
	public int rate;

	@Override
	public String toString() {
		return "DownloadContext [time=" + time + ", ip=" + ip + ", netType="
				+ netType + ", ifSuc=" + ifSuc + ", cost=" + cost
				+ ", errType=" + errType + ", errCode=" + errCode + ", cdn="
				+ cdn + ", programId=" + programId + ", rate=" + rate + "]";
	}
	
}
