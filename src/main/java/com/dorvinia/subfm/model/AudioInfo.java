package com.dorvinia.subfm.model;

/**
 * Description: 一个音频文件的地址与格式
 */
public final class AudioInfo {

	public String file;
	public String format;
	public int sampleRate;
	public int bitRate;
	public boolean stereo;
	public int size;
	public String download;
}
