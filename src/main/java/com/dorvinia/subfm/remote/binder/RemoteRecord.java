package com.dorvinia.subfm.remote.binder;

/**
 * Description: app 侧看到的 core 账号信息
 */
public interface RemoteRecord {
}
