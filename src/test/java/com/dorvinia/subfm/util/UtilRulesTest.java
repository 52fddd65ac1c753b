package com.dorvinia.subfm.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.common.util.PeriodicTask;
import com.dorvinia.subfm.common.util.ProgressTask;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void timeIsMinutesAndSecondsOfTheSecondsGiven() {
		assertEquals("00:00", StringUtils.formatTime(0));
		assertEquals("01:05", StringUtils.formatTime(65));
		// Minutes are not wrapped into hours: 4500 seconds is 75 minutes.
		assertEquals("75:00", StringUtils.formatTime(4500));
	}

	@Test
	public void countsFromAThousandAreShortened() {
		assertEquals("999", StringUtils.formatCount(999));
		assertEquals("1.2K", StringUtils.formatCount(1234));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void dipIsScaledByTheScreenDensity() {
		// xhdpi is density 2.0, so 16 dip is 32 px.
		assertEquals(32, DisplayUtil.dipToPx(App.context, 16f));
	}

	@Test
	public void periodicTaskRunsAfterItsDelayRepeatsWhileAskedAndStopsWhenCancelled() {
		final int[] ticks = new int[1];
		PeriodicTask task = new PeriodicTask(new ProgressTask() {
			public boolean onTick() {
				// Returning true asks for another tick. Ticks 1 and 2 repeat, and the third stops
				// the task.
				return ++ticks[0] < 3;
			}
		}, true);
		task.schedule(1000L);
		// One millisecond before the delay ends, nothing has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(0, ticks[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
		assertEquals(3, ticks[0]);
		// Cancelled before its delay runs out, so no tick follows.
		task.schedule(1000L);
		task.cancel();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(3, ticks[0]);
	}
}
