package com.dorvinia.subfm.service;

/**
 * Description: 请求/响应对完成时的回调（在发起请求的线程上执行）
 */
public interface Task {
	public void onResponse(int errType, int errCode, String errMsg, ConfigSource reqResp);
}
