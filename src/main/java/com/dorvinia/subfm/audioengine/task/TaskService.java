package com.dorvinia.subfm.audioengine.task;

/**
 * 下载任务的管理接口
 */
public interface TaskService {

    int addTask(RequestMsg requestMsg, long startPos, String fileName, TaskCallback callback);

    void removeTask(int index);

    boolean hasTask(int index);

    void pauseTask(int index);

    void resumeTask(int index);
}
