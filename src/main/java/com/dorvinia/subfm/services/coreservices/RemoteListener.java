package com.dorvinia.subfm.services.coreservices;

import android.os.IInterface;

/**
 * Description: core 的账号信息接口（IDispatcher 命令 2 返回）
 */
public interface RemoteListener extends IInterface {
}
