package com.dorvinia.subfm.service;

import android.util.SparseArray;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 场景队列。执行场景，场景结束时按命令字通知注册的监听者；
 * core service 未连上时场景先排队等待
 */
public final class NetworkQueue implements RequestListener {

	private final SparseArray<List<RequestListener>> listeners = new SparseArray<List<RequestListener>>();

	private final List<NetworkTask> running = new ArrayList<NetworkTask>();

	private final List<NetworkTask> waiting = new ArrayList<NetworkTask>();

	private int nextHandle;

	public int send(NetworkTask task) {
		synchronized (this) {
			task.callback = this;
			task.handle = ++nextHandle;
			if (AppContext.getServiceApi() == null) {
				Logger.debug("core service not ready, op=%s waits", task.getOp());
				waiting.add(task);
				return 0;
			}
			running.add(task);
		}
		int ret = task.doScene();
		if (ret < 0) {
			Logger.debug("doScene failed, op=%s ret=%s", task.getOp(), ret);
			onTaskResult(3, -1, "doScene failed", task);
		}
		return ret;
	}

	/**
	 * core service 连上后发送等待中的场景
	 */
	public void resume() {
		List<NetworkTask> tasks;
		synchronized (this) {
			tasks = new ArrayList<NetworkTask>(waiting);
			waiting.clear();
		}
		for (NetworkTask task : tasks)
			send(task);
	}

	/**
	 * core service 断开时丢弃未完成的场景，它们的结果不再通知
	 */
	public synchronized void reset() {
		Logger.debug("reset queue, running=%s waiting=%s", running.size(), waiting.size());
		running.clear();
		waiting.clear();
	}

	public synchronized void addListener(int op, RequestListener listener) {
		List<RequestListener> list = listeners.get(op);
		if (list == null) {
			list = new ArrayList<RequestListener>();
			listeners.put(op, list);
		}
		if (!list.contains(listener))
			list.add(listener);
	}

	public synchronized void removeListener(int op, RequestListener listener) {
		List<RequestListener> list = listeners.get(op);
		if (list != null)
			list.remove(listener);
	}

	@Override
	public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
		List<RequestListener> list;
		synchronized (this) {
			if (!running.remove(task))
				return; // 已被 reset 丢弃
			list = listeners.get(task.getOp());
			list = list == null ? new ArrayList<RequestListener>() : new ArrayList<RequestListener>(list);
		}
		for (RequestListener listener : list)
			listener.onTaskResult(errType, errCode, errMsg, task);
	}
}
