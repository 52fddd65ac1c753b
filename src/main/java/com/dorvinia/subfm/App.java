package com.dorvinia.subfm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 进程级的静态信息：应用上下文、包名、进程名与默认配置文件
 */
public final class App {

	/**
	 * Set in LizhiFMApplication.onCreate; getSharedPrefs fails before that.
	 */
	public static Context context;

	public static String packageName;

	public static String processName;

	/**
	 * Package name plus "_preferences", the name Android uses for default preferences.
	 */
	public static String getPrefsName() {
		return packageName + "_preferences";
	}

	public static SharedPreferences getSharedPrefs() {
		return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
	}
}
