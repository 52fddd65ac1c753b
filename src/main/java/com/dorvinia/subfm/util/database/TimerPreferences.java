/*
 * Saves and reads timer state, namely the last time, the time left and a position, in the app's
 * shared preferences. Each getter returns 0 when nothing has been saved yet.
 */
package com.dorvinia.subfm.util.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.subfm.App;

/**
 * 计时器
 *
 */

public final class TimerPreferences
{		

	public static long getTimerLastTime() {
		return getPreferences().getLong("timer_last_time", 0L);
	}
	public static int getTimerLastPosition(){
		return getPreferences().getInt("timer_last_position", 0);
	}
	  
	public static long getTimerLeftTime(){
		return getPreferences().getLong("timer_left_time", 0L);
	}
	
	public static void saveTimer(long lastTime,long leftTime,int position){
	    SharedPreferences.Editor editor = getPreferences().edit();
	    editor.putLong("timer_last_time", lastTime);
	    editor.putInt("timer_last_position", position);
	    editor.putLong("timer_left_time", leftTime);
	    // commit writes synchronously, so all three values are on disk together when saveTimer
	    // returns.
	    editor.commit();
	}

	private static SharedPreferences getPreferences() {
		// Opens the app-wide preferences file named by App.getPrefsName in private mode.
		return App.context.getSharedPreferences(App.getPrefsName(), Context.MODE_PRIVATE);
	}
}
