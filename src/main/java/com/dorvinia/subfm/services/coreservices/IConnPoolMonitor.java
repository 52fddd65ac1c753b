package com.dorvinia.subfm.services.coreservices;

import android.os.IInterface;

/**
 * Description: 连接池监视接口（IDispatcher 命令 4 注册）
 */
public interface IConnPoolMonitor extends IInterface {
}
