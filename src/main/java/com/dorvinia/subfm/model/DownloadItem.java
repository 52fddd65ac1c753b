package com.dorvinia.subfm.model;

/**
 * Description: 下载列表中的一行
 */
public final class DownloadItem {

	public Download download;
	public boolean selected;
	public boolean showDateHeader;
}
