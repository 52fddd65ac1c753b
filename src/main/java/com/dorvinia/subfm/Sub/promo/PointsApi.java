package com.dorvinia.subfm.Sub.promo;

import android.content.SharedPreferences;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;

/**
 * Description: 用户的积分（设置界面“我的积分”显示 AppContext.displayCount），保存在默认配置文件的 "points" 中
 */
public final class PointsApi {

	/** 分享一次节目得到的积分（积分对话框中的“30”） */
	public static final int SHARE_POINTS = 30;

	/** 记下 shares 次分享得到的积分 */
	public static synchronized void incrementPoints(int shares) {
		SharedPreferences prefs = App.getSharedPrefs();
		int points = prefs.getInt("points", 0) + shares * SHARE_POINTS;
		prefs.edit().putInt("points", points).commit();
		AppContext.displayCount = points;
	}
}
