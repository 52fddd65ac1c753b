package com.dorvinia.subfm.upload;

/**
 * Description: 队列里还有上传时，以同样的用户与会话再开始一轮
 */
final class UploadRestartTask implements Runnable {
	final AlertUploadTask task;

	UploadRestartTask(AlertUploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The next round reuses the finished task's userId and sessionKey.
		task.uploader.registerUpload(task.userId, task.sessionKey);
	}
}
