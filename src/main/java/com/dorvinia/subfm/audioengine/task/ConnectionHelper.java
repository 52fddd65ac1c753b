/*
 * Process-wide scheduler for ConnectTask objects. Its own thread, started in the constructor,
 * takes tasks from the head of queue under LOCK and calls doTask. doTask posts each task to
 * handler, which runs on a separate HandlerThread, so posted tasks run one after another. tasks
 * maps each index to its task so it can be found, paused or removed; ConnectionService fills both
 * collections.
 */
package com.dorvinia.subfm.audioengine.task;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.dorvinia.subfm.common.log.Logger;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 普世任务处理 在子线程中处理网络
 */
public class ConnectionHelper extends Thread {

    private final HandlerThread taskThread; // 任务线程

    /**
     * Never set to false, so the dispatch loop runs for the life of the process.
     */
    private final boolean running;

    final Vector queue; // 任务排队

    ConnectTask currentTask; // 当前被调度的任务

    /**
     * Keys are the boxed task indexes.
     */
    final Hashtable tasks; // task列表

    final static Object LOCK = new Object();

    final Handler handler;

    private static ConnectionHelper instance = null;

    public static synchronized ConnectionHelper getInstance() {
        if (instance == null) {
            synchronized (ConnectionHelper.class) {
                if (instance == null) {
                    instance = new ConnectionHelper();
                }
            }
        }
        return instance;
    }

    private ConnectionHelper() {
        running = true;
        queue = new Vector();
        tasks = new Hashtable();
        taskThread = new HandlerThread("task_tread");
        taskThread.start();
        handler = new Handler(taskThread.getLooper());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
        start();
    }

    public final void removeTask(ConnectTask task) {
        Logger.debug("ConnectionHelpr removeTask:%d", task.index);
        // Removes the task from the handler queue if its run has not started yet, then cancels it.
        handler.removeCallbacks(task);
        task.cancel();
        tasks.remove(task.index);
    }

    @Override
    public void run() {
        while (running) {
            synchronized (LOCK) {
                // The 100 ms sleep happens while LOCK is held, so at most one task is dispatched
                // every 100 ms and addTask callers block in the meantime.
                if (queue.size() > 0) {
                    ConnectTask task = (ConnectTask) queue.elementAt(0);
                    queue.removeElementAt(0);
                    currentTask = task;
                    task.doTask();
                    try {
                        sleep(100L);
                    } catch (InterruptedException e) {
                    }
                } else {
                    try {
                        // Woken by notifyAll from addTask or resumeTask.
                        LOCK.wait();
                    } catch (InterruptedException e) {

                    }
                }
            }
        }
    }

}
