/*
 * Runs a player screen that shows the playing program's radio name and cover, plus one text view
 * joining position and duration. The base class supplies the shared controls and calls
 * onTimeChanged, onProgramChanged and onPlayStateChanged. The play button icon follows the play
 * state only while the base class's bound flag is set. A back button goes to a close listener that
 * receives this activity.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class SubTemplate19PlayControlActivity extends BasePlayControlActivity {

    private ImageView coverView;

    private TextView radioNameView;

    private TextView progressView;

    /**
     * Builds the launch intent for this screen, which carries no extras.
     */
    public static Intent createIntent(Context context) {
        ActivityIntentBuilder builder = new ActivityIntentBuilder(context, SubTemplate19PlayControlActivity.class);
        return builder.intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_check_template19_play_control);

        coverView = (ImageView) findViewById(R.id.radio_cover);
        radioNameView = (TextView) findViewById(R.id.radio_title);
        progressView = (TextView) findViewById(R.id.timer_progress);

        programNameView = (TextView) findViewById(R.id.program_name);
        prevButton = (Button) findViewById(R.id.prev);
        playButton = (Button) findViewById(R.id.play);
        nextButton = (Button) findViewById(R.id.next);
        progressBar = (SeekBar) findViewById(R.id.progressbar);
        // The shared controls are wired first, and then the back button gets its close listener.
        bindControls();

        View backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new Template19PlayControlCloseListener(this));
    }



    @Override
    final void onTimeChanged(int position, int duration) {
        // One view shows both times, for example a formatted position, a slash, then the formatted
        // duration.
        progressView.setText(StringUtils.formatTime(position) + "/" + StringUtils.formatTime(duration));
    }

    /**
     * Starts at 0, so the first program with a nonzero radio id loads the name and cover.
     */
    private long currentRadioId;

    @Override
    final void onProgramChanged(Program program) {
        if (program != null) {
            // Only a change of radio queries storage. The id is kept even when getRadio returns
            // null, so that radio is not queried again until a different one plays.
            if (program.radioId != currentRadioId) {
                currentRadioId = program.radioId;
                Album radioInfo = AppContext.getStorage().radioStorage.getRadio(currentRadioId);
                if (radioInfo != null) {
                    radioNameView.setText(radioInfo.name);

                    // The cover loads only when the radio has an original cover with a non-empty
                    // URL. Otherwise coverView keeps its current image.
                    if (radioInfo.cover != null && radioInfo.cover.original != null) {
                        String coverUrl = radioInfo.cover.original.url;
                        if (!StringUtils.isEmpty(coverUrl)) {
                            ImageLoader.getInstance().displayImage(coverUrl, coverView);
                        }
                    }
                }
            }
        }
    }


    @Override
    final void onPlayStateChanged(boolean isPlaying) {

        // While the bound flag is false, the play button keeps its current icon.
        if (bound) {
            if (isPlaying) {
                playButton.setBackgroundResource(R.drawable.v1_ych_hengping_zanting);
            } else {
                playButton.setBackgroundResource(R.drawable.v1_ych_hengping_bofang);
            }
        }

    }

}
