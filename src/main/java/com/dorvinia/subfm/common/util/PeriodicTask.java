package com.dorvinia.subfm.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Description: 在主线程上延时执行 ProgressTask；repeat 为 true 且回调返回 true 时按同样的间隔继续
 */
public final class PeriodicTask implements Runnable {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	private final ProgressTask task;

	private final boolean repeat;

	private long delay;

	public PeriodicTask(ProgressTask task, boolean repeat) {
		this.task = task;
		this.repeat = repeat;
	}

	public void schedule(long delayMillis) {
		cancel();
		delay = delayMillis;
		handler.postDelayed(this, delayMillis);
	}

	public void cancel() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (task.onTick() && repeat)
			handler.postDelayed(this, delay);
	}
}
