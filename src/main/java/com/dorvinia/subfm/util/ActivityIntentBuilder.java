package com.dorvinia.subfm.util;

import android.content.Context;
import android.content.Intent;

/**
 * Description: 组装打开某个界面的 Intent
 */
public final class ActivityIntentBuilder {

	public final Intent intent;

	public ActivityIntentBuilder(Context context, Class<?> activityClass) {
		intent = new Intent(context, activityClass);
	}

	public ActivityIntentBuilder putExtra(String key, long value) {
		intent.putExtra(key, value);
		return this;
	}

	public ActivityIntentBuilder putExtra(String key, int value) {
		intent.putExtra(key, value);
		return this;
	}

	public ActivityIntentBuilder putExtra(String key, String value) {
		intent.putExtra(key, value);
		return this;
	}
}
