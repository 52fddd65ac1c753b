/*
 * Sets up a playback control screen split into a top panel and a bottom panel that share the
 * screen height minus the status bar equally. It finds the views into BasePlayControlActivity
 * fields, sizes the panels and then calls bindControls. Only a play-state change updates the UI
 * here, swapping the play button's background while bound.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.DisplayUtil;

public class SubCheckPlayControlTemplate2Activity extends BasePlayControlActivity {
    private View topPanel;
    private View bottomPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903054);
        
        programNameView = (TextView) findViewById(2131230781);
        prevButton = (Button) findViewById(2131230782);
        playButton = (Button) findViewById(2131230783);
        nextButton = (Button) findViewById(2131230784);
        timeView = (TextView) findViewById(2131230780);
        topPanel = findViewById(2131230779);
        bottomPanel = findViewById(2131230748);
        
        //顶部和底部布局各占截面1/2
        int realHeight = DisplayUtil.getScreenHeight(this);
        // Looks up the platform's status_bar_height dimension by name. If the identifier is
        // missing, getIdentifier returns 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        realHeight -= statusBarHeight;
        // Example: if getScreenHeight returns 1920 and the status bar is 72 px, 1848 remains and
        // each panel gets 924 px. With an odd total, integer division drops one pixel.
        int halfHeight = realHeight / 2;
        // The heights are written into the existing LayoutParams without calling setLayoutParams.
        // They apply because the first layout pass has not yet happened inside onCreate.
        topPanel.getLayoutParams().height = halfHeight;
        bottomPanel.getLayoutParams().height = halfHeight;
        
        bindControls();
    }

    @Override
    final void onTimeChanged(int position, int duration) {
    }

    @Override
    final void onProgramChanged(Program program) {
    }

    @Override
    final void onPlayStateChanged(boolean state) {
        if (!bound) {
            return;
        }
        if (state) {
            playButton.setBackgroundResource(2130837764);
        } else {
            playButton.setBackgroundResource(2130837765);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
