/*
 * Shows the settings screen. onCreate binds seven SettingsButton rows from the layout and titles
 * them. It gives six of them click listeners and registers the activity with the SleepTimer
 * singleton, so each onTimeUpdated call redraws the sleep timer row as mm:ss. onResume refreshes
 * values that may change while the screen is away (the displayed count, the download path and
 * whether the extra section is visible) and starts a RefreshThread. onDestroy undoes the
 * SleepTimer registration and the progress view's listeners, so registration and removal must stay
 * paired across these two callbacks.
 */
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
	private SettingsButton myPointsButton;
	private SettingsButton getPointsButton;
	private SettingsButton sleepTimerButton;
	SettingsButton clearCacheButton;
	private SettingsButton downloadPathButton;
	private SettingsButton checkUpdateButton;
	private SettingsButton aboutUsButton;
	private View extraView;
	UpdateChecker updateChecker;
	private SubPlayProgressView progressView;
	private SubTitleView titleView;

	public static Intent createIntent(Context context) {
		return new ActivityIntentBuilder(context, SubSettingActivity.class).intent;
	}

	/**
	 * Sets the sleep row's text from the remaining time in milliseconds. Zero or a negative value
	 * shows the fixed string resource. Otherwise the text is whole minutes and leftover seconds:
	 * 125000 ms gives 2 and 5, shown as "02:05". Minutes are not wrapped into hours, so 3720000 ms
	 * shows "62:00".
	 */
	private void showSleepTimer(long timeLeft) {
		if (timeLeft <= 0l) {
			sleepTimerButton.setButtonText(getResources().getString(
					R.string.setting_sleeptimer_34));
		} else {
			String timeString = String.format("%02d:%02d", new Object[] {
					timeLeft / 60000l, timeLeft / 1000l % 60 });
			sleepTimerButton.setButtonText(timeString);
		}
	}

	@Override
	public final void onTimeUpdated(long timeLeft) {
		showSleepTimer(timeLeft);
	}

	Handler uiHandler = new SettingsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subsetting);
		SleepTimer.getInstance().addListener(this);

		progressView = (SubPlayProgressView) findViewById(R.id.progress_view);
		titleView = (SubTitleView) findViewById(R.id.title_view);
		myPointsButton = SettingsButton.create(this,
				R.id.setting_button_wifi_download, ButtonStyle.NORMAL);
		getPointsButton = SettingsButton.create(this,
				R.id.setting_button_wifi_visit, ButtonStyle.LAST);
		extraView = findViewById(R.id.extra);
		sleepTimerButton = SettingsButton.create(this,
				R.id.setting_button_sleep_timer, ButtonStyle.NORMAL);
		clearCacheButton = SettingsButton.create(this,
				R.id.setting_button_voip_setting, ButtonStyle.NORMAL);
		downloadPathButton = SettingsButton.create(this,
				R.id.setting_button_download_setting, ButtonStyle.LAST);
		checkUpdateButton = SettingsButton.create(this,
				R.id.setting_button_feedback, ButtonStyle.NORMAL);
		aboutUsButton = SettingsButton.create(this,
				R.id.setting_button_about, ButtonStyle.LAST);

		myPointsButton
				.setButtonTitle(R.string.setting_now_use_free_data_send_18);
		getPointsButton
				.setButtonTitle(R.string.setting_now_use_free_data_send_19);
		sleepTimerButton.setButtonTitle(R.string.setting_sleeptimer_33);
		clearCacheButton.setButtonTitle(R.string.setting_voip_setting_29);
		downloadPathButton.setButtonTitle(R.string.download_upload_setting_21);
		checkUpdateButton
				.setButtonTitle(R.string.setting_now_use_free_data_send_20);
		aboutUsButton.setButtonTitle(R.string.setting_551);

		titleView.setLeftButtonOnClickListener(new BackClickListener(this));

		getPointsButton.setOnClickListener(new GetPointsClickListener(this));

		sleepTimerButton.setOnClickListener(new SleepTimerClickListener(this));

		clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));

		downloadPathButton.setOnClickListener(new DownloadPathClickListener(this));

		checkUpdateButton.setOnClickListener(new CheckUpdateClickListener(this));

		aboutUsButton.setOnClickListener(new AboutUsClickListener(this));

		// Starts with the zero-time label until the timer sends its first update.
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
		// These values are read again on every resume, not only at creation, so coming back from
		// another screen shows current values.
		myPointsButton.setButtonText(String.valueOf(AppContext.displayCount));
		new RefreshThread(this).start();
		downloadPathButton.setMiddleText(StorageManager.getDownloadPath());
		// The stored flag under key 3 (false when absent) decides the extra section; GONE rather
		// than INVISIBLE removes it from the layout so it takes no space.
		if (AppContext.getStorage().settings.getBoolean(3, false)) {
			extraView.setVisibility(View.VISIBLE);
		} else {
			extraView.setVisibility(View.GONE);
		}
	}
}
