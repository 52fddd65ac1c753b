package com.dorvinia.subfm.service;

/**
 * Description: 场景结束的监听者，按命令字注册到 NetworkQueue
 */
public interface RequestListener {
	public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task);
}
