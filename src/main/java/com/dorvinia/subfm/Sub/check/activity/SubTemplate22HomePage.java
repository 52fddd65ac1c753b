/*
 * Home screen with two tabs backed by a ViewPager: search at index 0 and the radio grid at index
 * 1. NAVGroupLayout receives the tab labels and navListener, and a FragmentPageAdapter reports
 * page swipes through its page listener. selectPage is the shared path that moves the tab bar, the
 * pager and currentIndex together.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.radio.RadioGridFragment;
import com.dorvinia.subfm.Sub.history.FragmentPageAdapter;
import com.dorvinia.subfm.Sub.fragments.SearchFragment;
import com.dorvinia.subfm.Sub.views.IndexChangeListener;
import com.dorvinia.subfm.Sub.views.NAVGroupLayout;
import com.dorvinia.subfm.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SubTemplate22HomePage extends BaseActivity{
	ViewPager viewPager;
	NAVGroupLayout navLayout;
	int currentIndex;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Built with this page before onCreate, then handed to setTabs so tab taps reach selectPage's
	 * owner.
	 */
	private IndexChangeListener navListener = new SubTemplate22PageIndexListener(this);

	// Switches tab and page together; only the two existing pages are accepted.
	static void selectPage(SubTemplate22HomePage page, int index) {
		// Only 0 and 1 are accepted, matching the two fragments; any other index is ignored.
		if (index >= 0 && index < 2) {
			page.currentIndex = index;
			page.navLayout.setPosition(index);
			page.viewPager.setCurrentItem(index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_22_homepage);
		viewPager = (ViewPager) findViewById(R.id.container_view_list);
		navLayout = (NAVGroupLayout) findViewById(R.id.nav_group_layout);
		String[] labels = getResources().getStringArray(R.array.home_tab_arr);
		navLayout.setTabs(labels, navListener);
		RadioGridFragment radioGridFragment = new RadioGridFragment();
		SearchFragment searchFragment = new SearchFragment();
		// Add order sets page index, so search is page 0 even though the grid fragment is
		// constructed first.
		fragments.add(searchFragment);
		fragments.add(radioGridFragment);
		FragmentPageAdapter indexPagerDelegate = new FragmentPageAdapter(fragmentManager, viewPager, fragments);
		indexPagerDelegate.pageListener = new SubTemplate22PageSelectedListener(this);
	}
}
