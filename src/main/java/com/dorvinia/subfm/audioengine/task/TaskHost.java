package com.dorvinia.subfm.audioengine.task;

/**
 * 持有下载服务并为每个任务分配编号
 */
public final class TaskHost {

    private static TaskService service;

    private int index;

    public static synchronized TaskService getService() {
        if (service == null) {
            service = new ConnectionService(new TaskHost());
        }
        return service;
    }

    final synchronized int nextIndex() {
        return ++index;
    }
}
