package com.dorvinia.subfm.model;

import com.dorvinia.subfm.proto.AudioFileMessage;
import com.dorvinia.subfm.proto.AudioMessage;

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

	public AudioSource(AudioMessage audio) {
		this();
		copy(audio.lowBand, lowBand);
		copy(audio.highBand, highBand);
	}

	private static void copy(AudioFileMessage from, AudioInfo to) {
		to.file = from.getFile();
		to.format = from.getFormat();
		to.sampleRate = from.sampleRate;
		to.bitRate = from.bitRate;
		to.stereo = from.stereo;
		to.size = from.size;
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
