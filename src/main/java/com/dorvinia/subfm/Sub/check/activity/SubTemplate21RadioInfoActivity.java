/*
 * Shows one radio's details as two tabbed pages: episodes and tags. onCreate reads the radio id
 * from the intent, fills NAVGroupLayout with the tab labels and navListener, and gives both
 * fragments the id. It wires them into a FragmentPageAdapter whose page listener reports swipes.
 * selectPage moves the tab bar and the pager together, keeping currentIndex in step. onDestroy
 * releases the play-progress view.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.radio.EpisodeListAltFragment;
import com.dorvinia.subfm.Sub.check.radio.RadioTagsListFragment;
import com.dorvinia.subfm.Sub.check.views.SubTemplate21PlayProgressView;
import com.dorvinia.subfm.Sub.history.FragmentPageAdapter;
import com.dorvinia.subfm.Sub.views.IndexChangeListener;
import com.dorvinia.subfm.Sub.views.NAVGroupLayout;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.ActivityIntentBuilder;

import java.util.ArrayList;
import java.util.List;

public class SubTemplate21RadioInfoActivity extends BaseActivity{

	ViewPager viewPager;
	NAVGroupLayout navLayout;
	private TextView titleText;
	private ImageView playButton;
	private SubTemplate21PlayProgressView progressView;
	private long radioId;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The id is added only when positive; onCreate then reads 0 as the default.
	 */
	public static Intent createIntent(Context context, long id) {
		ActivityIntentBuilder builder = new ActivityIntentBuilder(context, SubTemplate21RadioInfoActivity.class);
		if(id > 0){
			builder.putExtra("radio_id", id);
		}
		return builder.intent;
	}

	/**
	 * Written only by selectPage, which keeps it equal to the selected tab and page.
	 */
	int currentIndex;
	/**
	 * Created with the activity itself, before onCreate runs, and passed to setTabs so tab taps
	 * reach the same activity.
	 */
	private IndexChangeListener navListener = new SubTemplate21PageIndexListener(this);

	// Switches tab and page together; only the two existing pages are accepted.
	static void selectPage(SubTemplate21RadioInfoActivity activity, int index) {
		// The bound of 2 matches the two fragments added in onCreate; other indexes leave tab,
		// pager and currentIndex unchanged.
		if (index >= 0 && index < 2) {
			activity.currentIndex = index;
			activity.navLayout.setPosition(index);
			activity.viewPager.setCurrentItem(index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		radioId = getIntent().getLongExtra("radio_id", 0);
		setContentView(R.layout.template_21_radioinfoactivity);
		viewPager = (ViewPager) findViewById(R.id.container_view_list);
		navLayout = (NAVGroupLayout) findViewById(R.id.nav_group_layout);
		String[] labels = getResources().getStringArray(R.array.radio_detail_tab_arr);
		// The number of labels comes from resources, while selectPage still accepts only 0 and 1.
		navLayout.setTabs(labels, navListener);
		playButton = (ImageView) findViewById(R.id.play_ico);
		titleText = (TextView) findViewById(R.id.title);
		progressView = (SubTemplate21PlayProgressView) findViewById(R.id.progress_view);
		EpisodeListAltFragment episodeListFragment = new EpisodeListAltFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putLong("radio_id", radioId);
		episodeListFragment.setArguments(bundle1);
		
		RadioTagsListFragment radioTagsFragment = new RadioTagsListFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putLong("radio_id", radioId);
		radioTagsFragment.setArguments(bundle2);
		
		fragments.add(episodeListFragment);
		fragments.add(radioTagsFragment);
		playButton.setOnClickListener(new SubTemplate21RadioInfoCloseListener(this)); 
		// The title is set only when the album is already in storage; otherwise it keeps its
		// layout text.
		Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
		if(album != null){
			titleText.setText(album.name);
		}
		FragmentPageAdapter indexPagerDelegate = new FragmentPageAdapter(fragmentManager, viewPager, fragments);
		indexPagerDelegate.pageListener = new SubTemplate21PageSelectedListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released after the base teardown, mirroring the list screen that uses the same view.
		progressView.release();
	}
}
