/*
 * Playback control screen that shows the current radio's name, intro and cover with elapsed and
 * total time and a seek bar. A separate click area gets a Template7RadioListClickListener before
 * bindControls is called. Program callbacks are deduplicated by radioId through currentId before
 * the album is read from radioStorage to refresh the text and cover.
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
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.StringUtils;

public class SubCheckPlayControlTemplate7 extends BasePlayControlActivity {
    private ImageView coverImage;
    private TextView titleText;
    private TextView infoText;
    private TextView totalTimeText;
    private TextView currentTimeText;
    private View clickArea;
    
    /**
     * Holds the radioId of the last radio shown. It starts at 0, so a program with radioId 0 is
     * ignored until another radio has been shown.
     */
    private long currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903059);
        
        clickArea = findViewById(2131230806);
        coverImage = (ImageView) findViewById(2131230788);
        titleText = (TextView) findViewById(2131230802);
        infoText = (TextView) findViewById(2131230805);
        totalTimeText = (TextView) findViewById(2131230780);
        currentTimeText = (TextView) findViewById(2131230792);
        programNameView = (TextView) findViewById(2131230786);
        prevButton = (Button) findViewById(2131230749);
        playButton = (Button) findViewById(2131230750);
        nextButton = (Button) findViewById(2131230751);
        progressBar = (SeekBar) findViewById(2131230793);
        
        // This listener is registered before bindControls, while the previous, play and next
        // buttons are passed to the base class through its fields.
        clickArea.setOnClickListener(new Template7RadioListClickListener(this));
        
        bindControls();
    }
    
    @Override
    final void onTimeChanged(int position, int duration) {
        // 更新控制布局的时间
        currentTimeText.setText(StringUtils.formatTime((long) position));
        totalTimeText.setText(StringUtils.formatTime((long) duration));
    }

    @Override
    final void onProgramChanged(Program program) {
        // 更新节目名称和封面
        if (program == null || program.radioId == currentId) {
            return;
        }
        // Set before the lookup, so a radio without a stored album is not looked up again for
        // repeat callbacks.
        currentId = program.radioId;
        Album album = AppContext.getStorage().radioStorage.getRadio(currentId);
        if (album == null) {
            return;
        }
        titleText.setText(album.name);
        infoText.setText(album.intro);
        // The image is replaced only when cover, original and a non-empty url all exist. Otherwise
        // coverImage keeps the earlier radio's cover.
        if (album.cover != null && album.cover.original != null) {
            String url = album.cover.original.url;
            if (!StringUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, coverImage);
            }
        }
    }

    @Override
    final void onPlayStateChanged(boolean state) {
        if (!bound) {
            return;
        }
        // Playing and paused each get a layout-specific play button background, and only once
        // bound is true.
        if (state) {
            playButton.setBackgroundResource(2130838167);
        } else {
            playButton.setBackgroundResource(2130838168);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
