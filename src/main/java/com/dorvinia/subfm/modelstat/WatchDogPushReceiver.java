package com.dorvinia.subfm.modelstat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvinia.subfm.common.log.Logger;

/**
 * Description: 接收连接质量统计（type 5：音频连接）并记入日志
 */
public class WatchDogPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null)
			Logger.debug("watchdog type=%s, cdn=%s, errType=%s, errCode=%s, cost=%s", intent.getIntExtra("type", 0), extras.getString("cdn"),
					extras.getInt("errType"), extras.getInt("errCode"), extras.getInt("cost"));
	}
}
