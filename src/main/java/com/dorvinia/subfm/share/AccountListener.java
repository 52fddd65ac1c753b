package com.dorvinia.subfm.share;

/**
 * 平台账号的监听者（由 PlatformRegistry 登记到每个平台上）
 */
public interface AccountListener {
}
