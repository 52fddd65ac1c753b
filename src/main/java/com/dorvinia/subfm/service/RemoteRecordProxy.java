package com.dorvinia.subfm.service;

import com.dorvinia.subfm.remote.binder.RemoteRecord;
import com.dorvinia.subfm.services.coreservices.RemoteListener;

/**
 * Description: 包装 core 返回的账号信息接口
 */
final class RemoteRecordProxy implements RemoteRecord {
	final RemoteListener remote;

	RemoteRecordProxy(RemoteListener remote) {
		this.remote = remote;
	}
}
