/*
 * Runs a player screen that shows the playing program's radio name and cover, the position and
 * duration text, and a play button whose icon follows the play state. The base class supplies the
 * shared controls and calls onTimeChanged, onProgramChanged and onPlayStateChanged. A playing
 * state posts a message that resumes the cover rotation on rotateHandler, and a paused state posts
 * one that stops it. The handler's stopped flag is shared between those play-state changes and
 * onDestroy. onCreate looks up every view and creates rotateHandler before it calls bindControls.
 */
package com.dorvinia.subfm.Sub.check.activity;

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
import com.dorvinia.subfm.util.StringUtils;

public class SubCheckPlayControlTemplate9 extends BasePlayControlActivity {


    ImageView iconView;

    ImageView coverView;

    private TextView radioNameView;

    private TextView durationView;

    private TextView positionView;

    private View infoView;

    private Template9RotateHandler rotateHandler;
    /**
     * One message code is posted to rotateHandler both to resume and to stop the rotation, and
     * onDestroy removes the same code from the queue.
     */
    static int ROTATE_MESSAGE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_check_play_control_template9);

        infoView = findViewById(R.id.info_container);
        coverView = (ImageView) findViewById(R.id.radio_cover);
        radioNameView = (TextView) findViewById(R.id.radio_name);
        durationView = (TextView) findViewById(R.id.timer_duration);
        positionView = (TextView) findViewById(R.id.timer_progress);
        iconView = (ImageView) findViewById(R.id.cover_background);

        programNameView = (TextView) findViewById(R.id.program_name);
        prevButton = (Button) findViewById(R.id.prev);
        playButton = (Button) findViewById(R.id.play);
        nextButton = (Button) findViewById(R.id.next);
        progressBar = (SeekBar) findViewById(R.id.progressbar);
        rotateHandler = new Template9RotateHandler(this);

        infoView.setOnClickListener(new InfoClickListener(this));
        bindControls();
    }



    @Override
    final void onTimeChanged(int position, int duration) {
        // Position and duration are formatted one at a time into two separate views.
        positionView.setText(StringUtils.formatTime(position));
        durationView.setText(StringUtils.formatTime(duration));
    }

    /**
     * Holds the radio whose name and cover are on screen. It starts at 0, so the first non-null
     * program with a nonzero radio id triggers a storage lookup.
     */
    private long currentRadioId;

    @Override
    final void onProgramChanged(Program program) {
        if (program != null) {
            // Only a change of radio reloads the name and cover, so more programs on the same
            // radio skip storage and image loading. The id is stored even when the lookup returns
            // null, so that radio is not looked up again until a different one plays.
            if (program.radioId != currentRadioId) {
                currentRadioId = program.radioId;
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
        }
    }


    @Override
    final void onPlayStateChanged(boolean isPlaying) {

        // The button icon and the rotation stay untouched while the base class's bound flag is
        // false.
        if (bound) {
            if (isPlaying) {
                playButton.setBackgroundResource(R.drawable.v1_bofang_fuhao_zanting);
                // resume the cover rotation if it was stopped
                if (rotateHandler.stopped) {
                    // The flag is flipped before the message is posted, so repeated calls with the
                    // same state post nothing more. For example, two playing callbacks in a row
                    // send only one message.
                    rotateHandler.stopped = false;
                    rotateHandler.sendEmptyMessageDelayed(ROTATE_MESSAGE, 10L);
                }
            } else {
                playButton.setBackgroundResource(R.drawable.v1_bofang_fuhao_bofang);
                // stop the cover rotation if it is running
                if (!rotateHandler.stopped) {
                    rotateHandler.stopped = true;
                    rotateHandler.sendEmptyMessageDelayed(ROTATE_MESSAGE, 10L);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting stopped and removing the queued rotate messages together means no pending rotate
        // message is delivered after the activity is destroyed.
        rotateHandler.stopped = true;
        rotateHandler.removeMessages(ROTATE_MESSAGE);
    }
}
