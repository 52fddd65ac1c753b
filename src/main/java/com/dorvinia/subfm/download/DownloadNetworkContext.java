/*
 * Adds connection lifetime, bytes received and speed to the download record;
 * Downloader.requestDownload sets these in its finally block and then hands the object to the
 * stats tracker.
 */
package com.dorvinia.subfm.download;

public final class DownloadNetworkContext extends DownloadContext {
	public int aliveTime;
	
	public int downloadSize;
	
	public int speed;

	@Override
	public final String toString() {
		return "DownloadNetworkContext [time=" + time + ", ip=" + ip
				+ ", netType=" + netType + ", ifSuc=" + ifSuc + ", cost="
				+ cost + ", errType=" + errType + ", errCode=" + errCode
				+ ", cdn=" + cdn + ", programId=" + programId + ", rate="
				+ rate + ", aliveTime=" + aliveTime + ", downloadSize="
				+ downloadSize + ", speed=" + speed + "]";
	}
	
}
