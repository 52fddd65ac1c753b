package com.dorvinia.subfm.Sub.activitis;

import android.content.DialogInterface;
import android.view.View;

import com.dorvinia.subfm.dialog.AlertDialogs;
import com.dorvinia.subfm.util.SleepTimer;

import lorrotix.fangfa.R;

/**
 * Description: “定时关闭”一行：选 10、15、30、60 分钟后或本节目播完后停止播放；定时中还可以关闭定时
 */
final class SleepTimerClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	private static final int[] MINUTES = { 10, 15, 30, 60 };

	final SubSettingActivity activity;

	SleepTimerClickListener(SubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The list with the cancel item appears only while a timer is running.
		int items = SleepTimer.getInstance().getLeftTime() > 0 ? R.array.fmradio_player_timer_array_has_cancel : R.array.fmradio_player_timer_array;
		AlertDialogs.createListDialog(activity, activity.getString(R.string.fmradio_player_timer_title),
				activity.getResources().getStringArray(items), this).show();
	}

	/** 0-3 定时的分钟数，4 本节目播完后，5 关闭定时 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Example: which 2 gives 30 * 60000 = 1,800,000 ms with mode 2; which 4 gives 0 ms with
		// mode 4; which 5 gives 0 ms with mode 0.
		SleepTimer.getInstance().start(which < MINUTES.length ? MINUTES[which] * 60000L : 0L, which < 5 ? which : 0);
	}
}
