package com.dorvinia.subfm.audioengine.task;

import android.os.Bundle;

/**
 * 分段下载任务的回调，在任务线程上调用；Bundle 中带有 "index" 和 "retry"
 */
public interface TaskCallback {

    void onComplete(Bundle params);

    void onRange(ConnectTask task, long start, long end);

    // state: -1 超时，-2 网络或读写错误，-3 5xx，-4 4xx，-5 取消，-6 存储已满，-8 初始化失败
    void onError(ConnectTask task, int state, int code, Bundle params);

    void onRetry(ConnectTask task, int retry);

    void onContentLength(long length);

    void onProgress(ConnectTask task, long position, long end);

    // 1 连接中，2 已连接，3 接收数据
    void onStepChanged(int step);
}
