/*
 * Implements TaskService on top of the ConnectionHelper singleton. addTask wraps a RequestMsg in a
 * SplitDownloadTask, registers it in the helper's tasks table, places it in the dispatch queue by
 * priority and wakes the dispatch loop. The other methods look tasks up by index in that table to
 * cancel, check, pause or resume them. Index numbers come from the TaskHost.
 */
package com.dorvinia.subfm.audioengine.task;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.common.log.Logger;

import java.util.Enumeration;

final class ConnectionService implements TaskService {

    final TaskHost host;

    ConnectionService(TaskHost host) {
        this.host = host;
    }

    @Override
    public final int addTask(RequestMsg requestMsg, long startPos, String fileName,
            TaskCallback callback) {
        // The index is written into both requestMsg and the task so that both share the key used
        // in tasks.
        final int index = host.nextIndex();
        requestMsg.index = index;
        ConnectTask task = new SplitDownloadTask(App.context, requestMsg,
                startPos, fileName, callback);
        // Priority is fixed at 3 here, so each new task goes to the head of the queue and the
        // newest one is dispatched first.
        task.priority = 3;
        task.index = index;
        Logger.info("ConnectionService index%d=, url = %s", index, requestMsg.url);
        ConnectionHelper helper = ConnectionHelper.getInstance();
        Logger.debug("ConnectionHelpr addTask:%d, task.priority:%d", task.index,
                task.priority);
        // Registered before queuing, so hasTask and pauseTask already find the task while it waits
        // in the queue.
        helper.tasks.put(task.index, task);
        synchronized (ConnectionHelper.LOCK) {
            switch (task.priority) {
                case 1:
                    helper.queue.add(task);
                    break;
                case 2: {
                    // 插在所有优先级为3的任务之后
                    int position;
                    // For example, a queue with priorities [3, 3, 1] gives position 2 and becomes
                    // [3, 3, 2, 1].
                    if (helper.queue != null) {
                        int size = helper.queue.size();
                        position = 0;
                        while (position < size
                                && ((ConnectTask) helper.queue.get(position)).priority == 3) {
                            position++;
                        }
                    } else {
                        position = 0;
                    }
                    helper.queue.add(position, task);
                    break;
                }
                case 3:
                    helper.queue.add(0, task);
                    break;
                default:
                    helper.queue.add(task);
                    break;
            }
            // Wakes ConnectionHelper.run if it is waiting on an empty queue.
            ConnectionHelper.LOCK.notifyAll();
            return index;
        }
    }

    @Override
    public final void removeTask(int index) {
        ConnectionHelper helper = ConnectionHelper.getInstance();
        // An unknown index does nothing; a known task is removed from the handler queue if still
        // pending and then cancelled.
        ConnectTask task = (ConnectTask) helper.tasks.remove(index);
        if (task != null) {
            helper.handler.removeCallbacks(task);
            task.cancel();
        }
    }

    @Override
    public final boolean hasTask(int index) {
        ConnectionHelper helper = ConnectionHelper.getInstance();
        // True from addTask until the index is removed by either removeTask.
        return helper.tasks.containsKey(index);
    }

    @Override
    public final void pauseTask(int index) {
        ConnectionHelper helper = ConnectionHelper.getInstance();
        Logger.debug("ConnectionHelpr pauseTask:%d", index);
        ConnectTask task = (ConnectTask) helper.tasks.get(index);
        // A task missing from tasks can still be paused if it is the one most recently dequeued.
        if (task == null) {
            if (helper.currentTask != null && helper.currentTask.index == index) {
                task = helper.currentTask;
            }
        }
        if (task != null && !task.isPaused()) {
            // pause only sets the flag that isPaused reports; the call itself does not stop the
            // task's thread.
            task.pause();
        }
    }

    @Override
    public final void resumeTask(int index) {
        ConnectionHelper helper = ConnectionHelper.getInstance();
        Logger.debug("ConnectionHelpr resumeTask:%d", index);
        ConnectTask resumeTask = null;
        synchronized (ConnectionHelper.LOCK) {
            // Only tasks still in tasks are searched, and only a paused one is resumed;
            // currentTask is not consulted here.
            if (helper.tasks != null) {
                Enumeration<ConnectTask> elements = helper.tasks
                        .elements();
                while (elements.hasMoreElements()) {
                    ConnectTask task = elements.nextElement();
                    if (task.index == index) {
                        if (task.isPaused()) {
                            resumeTask = task;
                        }
                        break;
                    }
                }
            }
        }
        if (resumeTask != null) {
            // unpause runs outside LOCK; LOCK is then notified so the dispatch loop checks the
            // queue again.
            resumeTask.unpause();
            synchronized (ConnectionHelper.LOCK) {
                ConnectionHelper.LOCK.notifyAll();
            }
        }
    }
}
