package com.dorvinia.subfm.remote.binder;

import android.os.IInterface;

/**
 * Description: core 发给请求回调的过程事件
 */
public interface RemoteEvent extends IInterface {
}
