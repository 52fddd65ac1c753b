/*
 * Runs a secondary player screen for the radio id passed in the intent. That radio's name and
 * cover load at once, and a later program on a different radio reloads them. The base class
 * supplies the shared controls and the time, program and play-state callbacks. Position and
 * duration fill two views that read together as position, slash, duration. A tap on the info area
 * goes to a close listener.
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

public class SubCheckVicePlayControl4 extends BasePlayControlActivity {

    private View infoView;

    private ImageView coverView;

    private TextView radioNameView;

    private TextView durationView;

    private TextView positionView;

    /**
     * radio_id is added only for positive ids. Otherwise onCreate reads the default of 0, and
     * getRadio(0) decides what is shown.
     */
    public static Intent createIntent(Context context, long id) {
        ActivityIntentBuilder builder = new ActivityIntentBuilder(context, SubCheckVicePlayControl4.class);
        if (id > 0) {
            builder.putExtra("radio_id", id);
        }
        return builder.intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_check_vice_play_control4);
        // This is read before loadRadioInfo, which looks up the radio by this id.
        currentRadioId = getIntent().getLongExtra("radio_id", 0);

        infoView = findViewById(R.id.current_container);
        coverView = (ImageView) findViewById(R.id.radio_cover);
        radioNameView = (TextView) findViewById(R.id.current_radio_title);
        durationView = (TextView) findViewById(R.id.timer_duration);
        positionView = (TextView) findViewById(R.id.timer_progress);

        programNameView = (TextView) findViewById(R.id.program_name);
        prevButton = (Button) findViewById(R.id.prev);
        playButton = (Button) findViewById(R.id.play);
        nextButton = (Button) findViewById(R.id.next);
        progressBar = (SeekBar) findViewById(R.id.progressbar);


        infoView.setOnClickListener(new VicePlayControlCloseListener(this));
        // Fills the name and cover from the intent's radio before bindControls, so the screen is
        // filled without waiting for a program change.
        loadRadioInfo();
        bindControls();
    }

    private void loadRadioInfo() {
        // Nothing changes if the radio is not in storage. If it has no original cover or an empty
        // URL, the name is still set but the cover is left as it is.
        Album radioInfo = AppContext.getStorage().radioStorage.getRadio(currentRadioId);
        if (radioInfo != null) {
            radioNameView.setText(radioInfo.name);
            if (radioInfo.cover != null && radioInfo.cover.original != null) {
                String coverUrl = radioInfo.cover.original.url;
                if (!StringUtils.isEmpty(coverUrl)) {
                    ImageLoader.getInstance().displayImage(coverUrl, coverView);
                }
            }
        }
    }

    @Override
    final void onTimeChanged(int position, int duration) {
        // The trailing slash makes the two views read as, for example, a formatted position, a
        // slash, then the formatted duration.
        positionView.setText(StringUtils.formatTime(position) + "/");
        durationView.setText(StringUtils.formatTime(duration));
    }

    /**
     * Holds the intent's radio at first. onProgramChanged compares against it, so a program from
     * that same radio does not reload the info.
     */
    private long currentRadioId;

    @Override
    final void onProgramChanged(Program program) {
        if (program != null) {
            // A program from a different radio switches the id and reloads the name and cover.
            // Null programs are ignored.
            if (program.radioId != currentRadioId) {
                currentRadioId = program.radioId;
               loadRadioInfo();
            }
        }
    }


    @Override
    final void onPlayStateChanged(boolean isPlaying) {

        // The icon changes only while the base class's bound flag is set.
        if (bound) {
            if (isPlaying) {
                playButton.setBackgroundResource(R.drawable.v1_guangbo_fuat_zanting);
            } else {
                playButton.setBackgroundResource(R.drawable.v1_guangbo_fuat_bofang);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
