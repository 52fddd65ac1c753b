package com.dorvinia.subfm.model;

import com.dorvinia.subfm.common.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

/**
 * Description: 一个下载任务，与 downloads 表对应；status 1、2 进行中，4 暂停，8 完成
 */
public final class Download implements Serializable {

	public long id;
	public long programId;
	public long radioId;
	public String albumName;
	public String name;
	public long jockey;
	public int duration;
	public int createTime;
	public String file;
	public String format;
	public String mimeType;
	public int sampleRate;
	public int bitRate;
	public boolean stereo;
	public int size;
	public int currentSize;
	public int speed;
	public int rate;
	public String fakeDownloadUrl;
	public String url;
	public long lastModifyTime;
	public int status;
	public int errorCode;
	public int retryCount;
	public int priority;
	public String filePath;
	public boolean markedPlayed;
	public boolean newFlag;
	public String shareUrl;
	public String imageUrl;
	public String extra;

	/** 把下载状态写入断点文件 (.prop)：节目、地址、文件、大小、已下载大小与状态 */
	public void save(File file) {
		Properties props = new Properties();
		props.setProperty("programId", String.valueOf(programId));
		// Properties rejects null values, so null strings are written as empty.
		props.setProperty("url", url == null ? "" : url);
		props.setProperty("filePath", filePath == null ? "" : filePath);
		props.setProperty("size", String.valueOf(size));
		props.setProperty("currentSize", String.valueOf(currentSize));
		props.setProperty("status", String.valueOf(status));
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// The error is only logged, and save returns normally.
			Logger.error(e);
		}
	}

	/**
	 * Meant for logs. It leaves out paths and most metadata.
	 */
	public String toString() {
		return "Download[id=" + id + ", programId=" + programId + ", size=" + size + ", currentSize=" + currentSize
				+ ", status=" + status + ", url=" + url + "]";
	}
}
