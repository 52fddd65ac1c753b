package com.dorvinia.subfm.Sub.activitis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.dorvinia.subfm.Sub.check.activity.ConfirmClickListener;
import com.dorvinia.subfm.Sub.fragments.DownloadListFragment;
import com.dorvinia.subfm.Sub.fragments.PlayHistoryFragment;
import com.dorvinia.subfm.Sub.fragments.RadioGroupListFragment;
import com.dorvinia.subfm.Sub.history.FragmentPageAdapter;
import com.dorvinia.subfm.Sub.views.IndexChangeListener;
import com.dorvinia.subfm.Sub.views.NAVGroupLayout;
import com.dorvinia.subfm.Sub.views.SubPlayProgressView;
import com.dorvinia.subfm.activities.ActivityExitHelper;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.dialog.PromptDialogs;
import com.dorvinia.subfm.util.ActivityIntentBuilder;

import java.util.Arrays;

import lorrotix.fangfa.R;

/**
 * Description: 默认模板的主界面：导航栏（电台、下载、播放历史与设置）切换下面的三页，底部是迷你播放条；菜单键显示退出
 */
public class SubMainActivity extends BaseActivity implements IndexChangeListener, View.OnClickListener {

	/**
	 * Package-private so MainPageListener can update it.
	 */
	NAVGroupLayout navGroup;
	private ViewPager viewPager;
	private SubPlayProgressView progressView;
	private View menuLayout;

	public static Intent createIntent(Context context) {
		return new ActivityIntentBuilder(context, SubMainActivity.class).intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_main);
		navGroup = (NAVGroupLayout) findViewById(R.id.sub_nav_group_layout);
		navGroup.setTabs(getResources().getStringArray(R.array.sub_main_navibar_items), this);
		findViewById(R.id.sub_home_setting_img).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.sub_main_viewpager);
		// Page order must match the nav items (0 radios, 1 downloads, 2 history), because both
		// listeners pass the index through unchanged.
		FragmentPageAdapter pageAdapter = new FragmentPageAdapter(fragmentManager, viewPager,
				Arrays.asList(new RadioGroupListFragment(), new DownloadListFragment(), new PlayHistoryFragment()));
		pageAdapter.pageListener = new MainPageListener(this);
		progressView = (SubPlayProgressView) findViewById(R.id.sub_play_progrss_view);
		menuLayout = findViewById(R.id.sub_main_menu_layout);
		// The overlay itself is clickable; a tap anywhere but the exit view hides it through the
		// else branch of onClick.
		menuLayout.setOnClickListener(this);
		findViewById(R.id.sub_main_exit_view).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		progressView.unregisterListeners();
	}

	/** 点了导航栏的一项 */
	@Override
	public void onIndexChanged(int index) {
		viewPager.setCurrentItem(index);
	}

	@Override
	public void onClick(View view) {
		// menuLayout is the only other view registered here, so only it reaches the else branch.
		if (view.getId() == R.id.sub_home_setting_img)
			startActivity(SubSettingActivity.createIntent(this));
		else if (view.getId() == R.id.sub_main_exit_view)
			ActivityExitHelper.exit(this);
		else
			menuLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the menu key toggles the overlay; other keys get the default handling.
		if (keyCode != KeyEvent.KEYCODE_MENU)
			return super.onKeyUp(keyCode, event);
		menuLayout.setVisibility(menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open menu overlay, and only then asks to exit.
		if (menuLayout.getVisibility() == View.VISIBLE)
			menuLayout.setVisibility(View.GONE);
		else
			PromptDialogs.createExitDialog(this, new ConfirmClickListener(this)).show();
	}
}
