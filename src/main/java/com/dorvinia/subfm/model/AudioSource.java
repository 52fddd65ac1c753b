package com.dorvinia.subfm.model;

/**
 * Description: 节目的两种码率的音频
 */
public final class AudioSource {

	public AudioInfo lowBand;
	public AudioInfo highBand;

	public AudioSource() {
		lowBand = new AudioInfo();
		highBand = new AudioInfo();
	}

	/** 由两个码率的地址与文件大小构造（外部目录解析用） */
	public AudioSource(String low, String high, int size) {
		this();
		lowBand.file = low;
		lowBand.size = size;
		highBand.file = high;
		highBand.size = size;
	}
}
