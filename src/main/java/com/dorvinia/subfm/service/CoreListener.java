package com.dorvinia.subfm.service;

/**
 * Description: core 进程的生死监听：core 死亡、请求结束工作进程
 */
public interface CoreListener {
	public void onCoreDead();

	public void onKillRequested(KillRequest request, boolean killed);
}
