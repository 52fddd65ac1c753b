package com.dorvinia.subfm.Sub.activitis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.promo.UpdateChecker;
import com.dorvinia.subfm.Sub.views.SubPlayProgressView;
import com.dorvinia.subfm.Sub.views.SubTitleView;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.util.SleepTimer;
import com.dorvinia.subfm.util.SleepTimerListener;
import com.dorvinia.subfm.util.database.StorageManager;
import com.dorvinia.subfm.views.ButtonStyle;
import com.dorvinia.subfm.views.SettingsButton;

public class SubSettingActivity extends BaseActivity implements
		SleepTimerListener {
	private SettingsButton firstSettingButton;
	private SettingsButton secondSettingButton;
	private SettingsButton sleepTimerButton;
	SettingsButton thirdSettingButton;
	private SettingsButton fourthSettingButton;
	private SettingsButton fifthSettingButton;
	private SettingsButton sixthSettingButton;
	private View extraView;
	UpdateChecker controller;
	private SubPlayProgressView progressView;
	private SubTitleView titleView;

	public static Intent createIntent(Context context) {
		return new ActivityIntentBuilder(context, SubSettingActivity.class).intent;
	}

	private void showSleepTimer(long l) {
		if (l <= 0l) {
			sleepTimerButton.setButtonText(getResources().getString(
					R.string.setting_sleeptimer_34));
		} else {
			String timeString = String.format("%02d:%02d", new Object[] {
					l / 60000l, l / 1000l % 60 });
			sleepTimerButton.setButtonText(timeString);
		}
	}

	@Override
	public final void onTimeUpdated(long l) {
		showSleepTimer(l);
	}

	Handler uiHandler = new SettingsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subsetting);
		SleepTimer.getInstance().addListener(this);

		progressView = (SubPlayProgressView) findViewById(R.id.progress_view);
		titleView = (SubTitleView) findViewById(R.id.title_view);
		firstSettingButton = SettingsButton.create(this,
				R.id.setting_button_wifi_download, ButtonStyle.NORMAL);
		secondSettingButton = SettingsButton.create(this,
				R.id.setting_button_wifi_visit, ButtonStyle.LAST);
		extraView = findViewById(R.id.extra);
		sleepTimerButton = SettingsButton.create(this,
				R.id.setting_button_sleep_timer, ButtonStyle.NORMAL);
		thirdSettingButton = SettingsButton.create(this,
				R.id.setting_button_voip_setting, ButtonStyle.NORMAL);
		fourthSettingButton = SettingsButton.create(this,
				R.id.setting_button_download_setting, ButtonStyle.LAST);
		fifthSettingButton = SettingsButton.create(this,
				R.id.setting_button_feedback, ButtonStyle.NORMAL);
		sixthSettingButton = SettingsButton.create(this,
				R.id.setting_button_about, ButtonStyle.LAST);

		firstSettingButton
				.setButtonTitle(R.string.setting_now_use_free_data_send_18);
		secondSettingButton
				.setButtonTitle(R.string.setting_now_use_free_data_send_19);
		sleepTimerButton.setButtonTitle(R.string.setting_sleeptimer_33);
		thirdSettingButton.setButtonTitle(R.string.setting_voip_setting_29);
		fourthSettingButton.setButtonTitle(R.string.download_upload_setting_21);
		fifthSettingButton
				.setButtonTitle(R.string.setting_now_use_free_data_send_20);
		sixthSettingButton.setButtonTitle(R.string.setting_551);

		titleView.setLeftButtonOnClickListener(new BackClickListener(this));

		secondSettingButton.setOnClickListener(new SecondSettingClickListener(this));

		sleepTimerButton.setOnClickListener(new SleepTimerClickListener(this));

		thirdSettingButton.setOnClickListener(new ThirdSettingClickListener(this));

		fourthSettingButton.setOnClickListener(new FourthSettingClickListener(this));

		fifthSettingButton.setOnClickListener(new FifthSettingClickListener(this));

		sixthSettingButton.setOnClickListener(new SixthSettingClickListener(this));

		showSleepTimer(0l);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SleepTimer.getInstance().removeListener(this);
		progressView.unregisterListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		int i = AppContext.displayCount;
		firstSettingButton.setButtonText(String.valueOf(i));
		new RefreshThread(this).start();
		AppContext.getStorage();
		fourthSettingButton.setMiddleText(StorageManager.getDownloadPath());
		if (AppContext.getStorage().settings.getBoolean(3, false)) {
			extraView.setVisibility(View.VISIBLE);
		} else {
			extraView.setVisibility(View.GONE);
		}
	}
}
