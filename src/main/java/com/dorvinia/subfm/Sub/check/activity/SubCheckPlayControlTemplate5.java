/*
 * Playback control screen that shows the current radio's name and intro, and the time as elapsed
 * and total in two adjacent views, with tap areas for previous and next. No cover image, swipe
 * view or seek bar is looked up for this layout. bindControls runs after the views are found, and
 * the area listeners are attached after it. Program changes are deduplicated by radioId through
 * currentId before the album is read from radioStorage.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.StringUtils;

public class SubCheckPlayControlTemplate5 extends BasePlayControlActivity {
    private View prevButtonArea;
    private View nextButtonArea;
    private TextView infoText;
    private TextView titleText;
    
    private TextView currentTimeText;
    private TextView totalTimeText;
    
    /**
     * Holds the radioId of the last radio shown. Its initial 0 means a program with radioId 0 is
     * skipped until another radio has been shown.
     */
    private long currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903057);
        
        infoText = (TextView) findViewById(2131230805);
        titleText = (TextView) findViewById(2131230753);
        prevButtonArea = findViewById(2131230799);
        nextButtonArea = findViewById(2131230801);
        totalTimeText = (TextView) findViewById(2131230780);
        currentTimeText = (TextView) findViewById (2131230792); 
        programNameView = (TextView) findViewById(2131230786);
        prevButton = (Button) findViewById(2131230749);
        playButton = (Button) findViewById(2131230750);
        nextButton = (Button) findViewById(2131230751);
        
        bindControls();
        
        prevButtonArea.setOnClickListener(new Template5PrevClickListener(this));
        
        nextButtonArea.setOnClickListener(new Template5NextClickListener(this));
    }
    
    @Override
    final void onTimeChanged(int position, int duration) {
        // 更新控制布局的时间
        currentTimeText.setText(StringUtils.formatTime((long) position) + "/");
        totalTimeText.setText(StringUtils.formatTime((long) duration));
    }

    @Override
    final void onProgramChanged(Program program) {
        // 更新节目名称
        if (program == null || program.radioId == currentId) {
            return;
        }
        // Set before the lookup, so a missing album is not retried until the radioId changes.
        currentId = program.radioId;
        Album album = AppContext.getStorage().radioStorage.getRadio(currentId);
        if (album == null) {
            return;
        }
        titleText.setText(album.name);
        infoText.setText(album.intro);
    }

    @Override
    final void onPlayStateChanged(boolean state) {
        if (!bound) {
            return;
        }
        // A true state and a false state give the play button two different backgrounds; while
        // bound is false the call does nothing.
        if (state) {
            playButton.setBackgroundResource(2130838154);
        } else {
            playButton.setBackgroundResource(2130838155);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
