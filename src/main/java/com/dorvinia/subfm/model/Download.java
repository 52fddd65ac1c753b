package com.dorvinia.subfm.model;

/**
 * Description: 一个下载任务，与 downloads 表对应；status 1、2 进行中，4 暂停，8 完成
 */
public final class Download {

	public long id;
	public long programId;
	public long radioId;
	public String albumName;
	public String name;
	public long categoryId;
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
}
