package com.dorvinia.subfm.service;

/**
 * Description: 结束工作进程请求的附带状态
 */
public final class KillRequest {
	/** 为 true 时保留工作进程 */
	public boolean keepAlive;
}
