/*
 * Shows the detail screen for one radio, with three swipeable pages, a blurred cover background
 * and prev/play/next controls. onCreate reads the radio id and starting page from the intent that
 * createIntent builds, and hands the id to each page fragment. It then loads the stored album
 * cover through ImageLoader with a callback, and registers with PlayListManager and
 * AudioEngineHub. Program changes then update the skip buttons, and player state changes post
 * progress runnables to the main handler. onDestroy removes those registrations. The static
 * helpers take the activity as a parameter and change its views and fields directly.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.radio.EpisodeListFragment;
import com.dorvinia.subfm.Sub.check.radio.PlayerProgressFragment;
import com.dorvinia.subfm.Sub.check.radio.RadioTagsFragment;
import com.dorvinia.subfm.Sub.history.FragmentPageAdapter;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.audioengine.playlist.PlayListListener;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.util.BitmapBlur;
import com.dorvinia.subfm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台详情页面
 */
public class SubTemplate20RadioInfoActivity extends BaseActivity implements
PlaybackEventListener, PlayListListener{
	ViewPager viewPager;
	
		/**
		 * The radio id is added only when positive, so onCreate falls back to 0 otherwise; the
		 * page index is always added.
		 */
		public static Intent createIntent(Context context, long id,int index){
			ActivityIntentBuilder builder = new ActivityIntentBuilder(context, SubTemplate20RadioInfoActivity.class);
			if(id > 0){
				builder.putExtra("radio_id", id);
			}
			builder.putExtra("cur_index",index);
			return builder.intent;
		}
	
	ImageView firstTabIcon;
	ImageView secondTabIcon;
	ImageView thirdTabIcon;
	private View headerView;
	/**
	 * Defaults to 0 when the intent carries no "radio_id" extra.
	 */
	private long radioId;
	
	/**
	 * Applied in onCreate only when it is 0, 1 or 2; any other value leaves the pager on its first
	 * page.
	 */
	private int curIndex = 0;

	ImageView coverView;
	/**
	 * Holds the blurred bitmap currently shown in coverView; showBlurredCover recycles the
	 * previous one only after the replacement is on screen.
	 */
	Bitmap coverBitmap;
	
	private Button prevButton;
	private Button playButton;
	private Button nextButton;
	
	/**
	 * Chooses the icon from the flag: true shows the pause drawable and false shows the play
	 * drawable.
	 */
	void updatePlayButton(boolean playing) {
		if(playing) {
			playButton.setBackgroundResource(R.drawable.pause);
		}else {
			playButton.setBackgroundResource(R.drawable.play);
		}
	}

	// Highlights the icon of the selected tab and dims the other two.
	static void updateTabIcons(SubTemplate20RadioInfoActivity activity, int index) {
		if (index == 0) {
			activity.firstTabIcon.setImageResource(2130838047);
			activity.secondTabIcon.setImageResource(2130838046);
			activity.thirdTabIcon.setImageResource(2130838046);
		} else if (index == 1) {
			activity.firstTabIcon.setImageResource(2130838046);
			activity.secondTabIcon.setImageResource(2130838047);
			activity.thirdTabIcon.setImageResource(2130838046);
		} else {
			activity.firstTabIcon.setImageResource(2130838046);
			activity.secondTabIcon.setImageResource(2130838046);
			activity.thirdTabIcon.setImageResource(2130838047);
		}
	}

	// Scales the cover down, darkens and blurs it, then shows it as the background cover.
	static void showBlurredCover(SubTemplate20RadioInfoActivity activity, Bitmap bitmap) {
		try {
			// A null cover falls back to a bundled drawable; if that drawable is not a
			// BitmapDrawable, the cast throws and the catch below logs it.
			if (bitmap == null) {
				bitmap = ((BitmapDrawable) activity.getResources().getDrawable(2130837685)).getBitmap();
			}
			if (bitmap != null) {
				// The source is stretched into a fixed 160×160 canvas regardless of aspect ratio,
				// so a 640×320 cover is squashed to a square, and the blur always works on 25,600
				// pixels.
				Bitmap scaledBitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(scaledBitmap);
				canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
						new Rect(0, 0, 160, 160), new Paint());
				// Alpha 76 of 255 lays black at roughly 30% opacity over the scaled cover.
				canvas.drawARGB(76, 0, 0, 0);
				// The old bitmap is kept until the new one is set on the view, so the view is
				// never left pointing at a recycled bitmap.
				Bitmap oldBitmap = activity.coverBitmap;
				activity.coverBitmap = new BitmapBlur(scaledBitmap).blur(100);
				if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
					scaledBitmap.recycle();
				}
				// If the blur yields null, the previous cover stays displayed and is not recycled.
				if (activity.coverBitmap != null) {
					activity.coverView.setImageBitmap(activity.coverBitmap);
					if (oldBitmap != null && !oldBitmap.isRecycled()) {
						oldBitmap.recycle();
					}
				}
			}
		} catch (Throwable e) {
			Logger.error(e);
		}
	}

	static void setPlayButtonState(SubTemplate20RadioInfoActivity activity, boolean playing) {
		activity.updatePlayButton(playing);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_20_radioinfoactivity);
		// Default 0 when absent; the same value is passed on to all three fragments below.
		this.radioId = getIntent().getLongExtra("radio_id", 0);
		this.curIndex = getIntent().getIntExtra("cur_index",0);
		viewPager = (ViewPager) findViewById(R.id.container_view_list);
		headerView = findViewById(R.id.header_view);
		firstTabIcon = (ImageView) findViewById(R.id.header_tab_1_icon);
		secondTabIcon = (ImageView) findViewById(R.id.header_tab_2_icon);
		thirdTabIcon = (ImageView) findViewById(R.id.header_tab_3_icon);
		coverView = (ImageView) findViewById(R.id.main_cover);
		prevButton = (Button) findViewById(R.id.cb_pre);
		playButton = (Button) findViewById(R.id.cb_play);
		nextButton = (Button) findViewById(R.id.cb_next);
		
		// List order fixes page indexes: 0 is episodes, 1 is player progress and 2 is tags,
		// matching the three tab icons and the bound of 3 on curIndex.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		
		EpisodeListFragment episodeListFragment = new EpisodeListFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putLong("radio_id", radioId);
		episodeListFragment.setArguments(bundle1);
		fragmentList.add(episodeListFragment);
		
		PlayerProgressFragment playerProgressFragment = new PlayerProgressFragment();
		Bundle b = new Bundle();
		b.putLong("radio_id", radioId);
		playerProgressFragment.setArguments(b);
		fragmentList.add(playerProgressFragment);
		
		RadioTagsFragment radioTagsFragment = new RadioTagsFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putLong("radio_id", radioId);
		radioTagsFragment.setArguments(bundle2);
		fragmentList.add(radioTagsFragment);
		
		FragmentPageAdapter indexPagerDelegate = new FragmentPageAdapter(fragmentManager, viewPager, fragmentList);
		indexPagerDelegate.pageListener = new Template20PageListener(this);
		
		
		// The cover loads only when the album is in storage and has a non-empty thumb URL;
		// otherwise coverView keeps its layout image.
		Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
		if(album != null){
			if (album.cover != null && album.cover.thumb != null) {
				String url = album.cover.thumb.url;
				if(!StringUtils.isEmpty(url)) {
					ImageLoader.getInstance().displayImage(url, coverView, new SubTemplate20ImageCallback(this));
				}
			}
		}
		
		headerView.setOnClickListener(new Template20FinishListener(this));
		prevButton.setOnClickListener(new Template20PrevListener(this));
		playButton.setOnClickListener(new Template20PlayListener(this));
		nextButton.setOnClickListener(new Template20NextListener(this));
		
		//设置播放按钮状态
		int status = AppContext.getPlayer().getState();
		// States 3, 2 and 0 count as playing, the same values onStateChanged treats as showing
		// progress.
		updatePlayButton(status == 3 || status == 2
				|| status == 0);
		
		// Registered here and removed in onDestroy; both must stay paired or the hubs keep a
		// reference to a destroyed activity.
		PlayListManager.addListener(this);
		AudioEngineHub.getInstance().addListener(this);
		
		if (curIndex >= 0 && curIndex < 3) {
			viewPager.setCurrentItem(curIndex);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlayListManager.removeListener(this);
		AppContext.getNotificationCenter().removeAll(this);
		AudioEngineHub.getInstance().removeListener(this);
	}


	@Override
	public final void onProgramChanged(boolean isPrepare, long time, Program program) {
		// The timed variant ignores the time and forwards to the two-argument form.
		onProgramChanged(isPrepare, program);
	}

	@Override
	public final void onProgramChanged(boolean isPrepare, Program program) {
		// Posts the program id, or 0 for a null program, then enables next and previous according
		// to PlayListManager.canSkip(true) and canSkip(false).
		AppContext.getNotificationCenter().post("play_program_change", Long.valueOf((program != null ? program.id : 0L)));
		nextButton.setEnabled(PlayListManager.canSkip(true));
		prevButton.setEnabled(PlayListManager.canSkip(false));
	}

	@Override
	public final void onPlayingDataChanged(PlayingProgramData data, boolean isStart) {
	}

	@Override
	public final void onBufferingUpdate(String url, int state) {
	}

	@Override
	public final void onStateChanged(String url, int state, long time, boolean isComplete) {
		// States 0 and 2 show progress at once, 3 shows it through the delayed runnable, and 1 and
		// 4 hide it; any other state is ignored. Posting to the main handler queues the view
		// change on the main thread.
		switch(state) {
		case 0:
		case 2:
			Logger.info("mediaPlayer state notify playing");
			LizhiFMApplication.mainHandler.post(new ProgressShowRunnable(this));
			break;
		case 3:
			Logger.info("mediaPlayer state notify playing");
			LizhiFMApplication.mainHandler.post(new ProgressShowDelayedRunnable(this));
			break;
		case 1:
		case 4:
			Logger.info("mediaPlayer state notify stop");
			LizhiFMApplication.mainHandler.post(new ProgressHideRunnable(this));
			break;
		}
	}

	@Override
	public final void onError(String url, int state) {

	}
}
