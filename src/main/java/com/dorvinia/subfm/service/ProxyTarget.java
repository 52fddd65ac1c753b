package com.dorvinia.subfm.service;

/**
 * Description: 本地代理场景的执行者，在工作线程上按队列顺序执行
 */
public interface ProxyTarget {
	public void onLocalProxyEnd(int handle);
}
