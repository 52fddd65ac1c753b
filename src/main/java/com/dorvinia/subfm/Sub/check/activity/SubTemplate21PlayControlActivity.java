/*
 * Fills in the play-control screen on top of BasePlayControlActivity. onCreate inflates its layout
 * and assigns the view fields the base class owns (program name, prev/play/next buttons and
 * progress bar), then calls bindControls. The base then drives the three overridden hooks:
 * onTimeChanged writes elapsed and total time, onProgramChanged shows the playing program's radio
 * title and cover, and onPlayStateChanged swaps the play button drawable. Tapping the header area
 * is handled by a close listener.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.util.StringUtils;

public class SubTemplate21PlayControlActivity extends BasePlayControlActivity{
	/**
	 * Starts at 0 and records the radio last shown, so title and cover reload only when the
	 * playing radio changes.
	 */
	private long currentRadioId;
	private TextView titleText;
	private ImageView coverView;
	private TextView timeText;
	
	public static Intent createIntent(Context context) {
		ActivityIntentBuilder intentBuilder = new ActivityIntentBuilder(context, SubTemplate21PlayControlActivity.class);
		return intentBuilder.intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_21_play_control_activity);
		coverView = (ImageView) findViewById(R.id.radio_cover);
		titleText = (TextView) findViewById(R.id.radio_title);
		timeText = (TextView) findViewById(R.id.total_time);
		programNameView = (TextView) findViewById(R.id.program_name);
		prevButton = (Button) findViewById(R.id.cb_pre);
		playButton = (Button) findViewById(R.id.cb_play);
		nextButton = (Button) findViewById(R.id.cb_next);
		progressBar = (SeekBar) findViewById(R.id.timeline);
		// All base-class view fields are assigned before this call.
		bindControls();
		findViewById(R.id.header_top).setOnClickListener(new SubTemplate21PlayControlCloseListener(this));
	}
	@Override
	final void onTimeChanged(int offset, int totalTime) {
		// Both values go through StringUtils.formatTime and are joined as "elapsed/total".
		timeText.setText(StringUtils.formatTime(offset) + "/" + StringUtils.formatTime(totalTime));
	}

	@Override
	final void onProgramChanged(Program program) {
		// A null program, or one from the radio already shown, changes nothing; a radio missing
		// from storage updates currentRadioId but leaves the old title and cover.
		if (program != null && program.radioId != currentRadioId) {
			currentRadioId = program.radioId;
			Album album = AppContext.getStorage().radioStorage.getRadio(currentRadioId);
			if (album != null) {
				titleText.setText(album.name);
				if (album.cover != null && album.cover.thumb != null) {
					String url = album.cover.thumb.url;
					if(!StringUtils.isEmpty(url)) {
						ImageLoader.getInstance().displayImage(url, coverView);
					} 
				}
			}
		}
	}

	@Override
	final void onPlayStateChanged(boolean playing) {
		// The drawable changes only while the base class's bound flag is true; otherwise the call
		// is ignored.
		if(bound) {
			if(playing) {
				playButton.setBackgroundResource(R.drawable.sub_template21_playgress_pause_selector);
			}else {
				playButton.setBackgroundResource(R.drawable.sub_template21_playprogress_play_selector);
			}
		}
	}
}
