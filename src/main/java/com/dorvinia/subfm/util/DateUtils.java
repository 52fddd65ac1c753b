package com.dorvinia.subfm.util;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.util.PeriodicTask;
import com.dorvinia.subfm.common.util.ProgressTask;
import com.dorvinia.subfm.util.database.TimerPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description: 睡眠定时器：按 TimerPreferences 保存的时间倒计时，每秒通知剩余时间，到时停止播放。
 * 选项 4（播完本节目后停止）没有倒计时，由播放服务在节目结束时处理
 */
public final class DateUtils implements ProgressTask {

	private static DateUtils instance;

	private final List<PlayerStateListener> listeners = new ArrayList<PlayerStateListener>();

	private final PeriodicTask ticker = new PeriodicTask(this, true);

	private DateUtils() {
		if (TimerPreferences.getTimerLeftTime() > 0)
			ticker.schedule(1000L);
	}

	public static synchronized DateUtils getInstance() {
		if (instance == null)
			instance = new DateUtils();
		return instance;
	}

	/** 开始定时：leftTime 毫秒后停止播放，position 是所选的选项；leftTime 为 0 时只记下选项（或取消） */
	public void start(long leftTime, int position) {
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
		return Math.max(0L, TimerPreferences.getTimerLastTime() + TimerPreferences.getTimerLeftTime() - System.currentTimeMillis());
	}

	@Override
	public boolean onTick() {
		if (TimerPreferences.getTimerLeftTime() <= 0)
			return false;
		long leftTime = getLeftTime();
		if (leftTime <= 0) {
			TimerPreferences.saveTimer(0L, 0L, 0);
			AppContext.getPlayer().stop(false);
		}
		notifyListeners(leftTime);
		return leftTime > 0;
	}

	private void notifyListeners(long leftTime) {
		for (PlayerStateListener listener : new ArrayList<PlayerStateListener>(listeners))
			listener.onTimeUpdated(leftTime);
	}

	/** 两个时间（秒）是否在同一天 */
	public static boolean isSameDay(long time, int otherTime) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time * 1000L);
		Calendar other = Calendar.getInstance();
		other.setTimeInMillis(otherTime * 1000L);
		return day.get(Calendar.YEAR) == other.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
	}

	public void addListener(PlayerStateListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(PlayerStateListener listener) {
		listeners.remove(listener);
	}
}
