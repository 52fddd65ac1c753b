package com.dorvinia.subfm.upload;

/**
 * Description: 一次上传的统计（事件 10501）：命令数、发出的字节、出错与重试次数、用时
 */
final class UploadStats {
	int requestId;
	int chunkCount;
	int sentBytes;
	int errorCount;
	int retryCount;
	int status;
	int size;
	long totalTime;
	long md5Time;
	String lastError;

	@Override
	public String toString() {
		return "UploadStats[requestId=" + requestId + ", chunkCount=" + chunkCount + ", sentBytes=" + sentBytes
				+ ", errorCount=" + errorCount + ", retryCount=" + retryCount + ", size=" + size + ", totalTime=" + totalTime
				+ ", md5Time=" + md5Time + ", lastError=" + lastError + "]";
	}
}
