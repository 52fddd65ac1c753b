package com.dorvinia.subfm.util;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.util.PeriodicTask;
import com.dorvinia.subfm.common.util.ProgressTask;
import com.dorvinia.subfm.util.database.TimerPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 睡眠定时器：按 TimerPreferences 保存的时间倒计时，每秒通知剩余时间，到时停止播放。
 * 选项 4（播完本节目后停止）没有倒计时，由播放服务在节目结束时处理
 */
public final class SleepTimer implements ProgressTask {

	private static SleepTimer instance;

	private final List<SleepTimerListener> listeners = new ArrayList<SleepTimerListener>();

	private final PeriodicTask ticker = new PeriodicTask(this, true);

	/**
	 * If a timer was saved before the process restarted, it keeps ticking when this instance is
	 * created.
	 */
	private SleepTimer() {
		if (TimerPreferences.getTimerLeftTime() > 0)
			ticker.schedule(1000L);
	}

	public static synchronized SleepTimer getInstance() {
		if (instance == null)
			instance = new SleepTimer();
		return instance;
	}

	/** 开始定时：leftTime 毫秒后停止播放，position 是所选的选项；leftTime 为 0 时只记下选项（或取消） */
	public void start(long leftTime, int position) {
		// The start time is saved with leftTime, so the remaining time is always counted from the
		// moment start is called.
		TimerPreferences.saveTimer(System.currentTimeMillis(), leftTime, position);
		if (leftTime > 0)
			ticker.schedule(1000L);
		else
			ticker.cancel();
		notifyListeners(leftTime);
	}

	public long getLeftTime() {
		if (TimerPreferences.getTimerLeftTime() <= 0)
			return 0L;
		// Example: saved at 10:00:00 with 600000, read at 10:04:00 gives 360000. Once the time has
		// passed, the result is 0, never negative.
		return Math.max(0L, TimerPreferences.getTimerLastTime() + TimerPreferences.getTimerLeftTime() - System.currentTimeMillis());
	}

	@Override
	public boolean onTick() {
		// After a cancel or option 4, leftTime is saved as 0, so there is nothing to count.
		if (TimerPreferences.getTimerLeftTime() <= 0)
			return false;
		long leftTime = getLeftTime();
		if (leftTime <= 0) {
			// The timer is cleared before playback stops, so a later restart does not resume a
			// timer that has already run out.
			TimerPreferences.saveTimer(0L, 0L, 0);
			AppContext.getPlayer().stop(false);
		}
		// At expiry, listeners receive 0.
		notifyListeners(leftTime);
		return leftTime > 0;
	}

	private void notifyListeners(long leftTime) {
		// Iterating over a copy lets a listener add or remove itself during its own callback.
		for (SleepTimerListener listener : new ArrayList<SleepTimerListener>(listeners))
			listener.onTimeUpdated(leftTime);
	}

	public void addListener(SleepTimerListener listener) {
		// Adding the same listener again has no effect, so it is notified only once.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(SleepTimerListener listener) {
		listeners.remove(listener);
	}
}
