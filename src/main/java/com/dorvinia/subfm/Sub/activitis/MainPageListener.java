package com.dorvinia.subfm.Sub.activitis;

import com.dorvinia.subfm.Sub.fragments.PageChangeCallback;

/**
 * Description: 主界面翻页后标出导航栏的对应项
 */
final class MainPageListener extends PageChangeCallback {

	final SubMainActivity activity;

	MainPageListener(SubMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Syncs the nav bar when the page changes by swipe; onIndexChanged handles the other
		// direction.
		activity.navGroup.setPosition(position);
	}
}
