/*
 * Sets up a playback control screen with a square cover area sized from the screen width and an
 * inner art area sized to a drawable's pixels. The views go into BasePlayControlActivity fields,
 * and bindControls is called only after every one of them has been found and sized. The time and
 * program callbacks are empty here. A play-state change only swaps the play button's background.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.DisplayUtil;

public class SubCheckPlayControlTemplate1Activity extends BasePlayControlActivity {
    private RelativeLayout coverContainer;
    private RelativeLayout artContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903053);
        
        titleView = (TextView) findViewById(2131230766);
        titleView.setText(2131296270);
        programNameView = (TextView) findViewById(2131230768);
        prevButton = (Button) findViewById(2131230773);
        playButton = (Button) findViewById(2131230774);
        nextButton = (Button) findViewById(2131230775);
        timeView = (TextView) findViewById(2131230770);
        progressBar = (SeekBar) findViewById(2131230778);
        coverContainer = (RelativeLayout) findViewById(2131230767);
        artContainer = (RelativeLayout) findViewById(2131230772);
        
        //容器宽高为 屏幕宽减去50DP
        int width = getResources().getDisplayMetrics().widthPixels;
        // The cast only works if coverContainer's parent is a LinearLayout, since the parent
        // decides the LayoutParams type; any other parent throws ClassCastException.
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) coverContainer.getLayoutParams();
        // The container is a square with side equal to the screen width minus 50 dp in pixels.
        // Example: if dipToPx returns 150 and the screen is 1080 px wide, the container is 930 x
        // 930 px.
        coverParams.width = width - DisplayUtil.dipToPx(this, 50.0F);
        coverParams.height = width - DisplayUtil.dipToPx(this, 50.0F);
        coverParams.topMargin = DisplayUtil.dipToPx(this, 15.0F);
        coverContainer.setLayoutParams(coverParams);
        
        //内层布局与图片同尺寸
        RelativeLayout.LayoutParams artParams = (RelativeLayout.LayoutParams) artContainer.getLayoutParams();
        // The drawable is decoded only to read its size, which decodeResource reports after
        // density scaling. If decoding fails it returns null, and the getWidth call below throws.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130838248);
        artParams.width = bitmap.getWidth();
        artParams.height = bitmap.getHeight();
        artContainer.setLayoutParams(artParams);
        
        // Runs after all view fields above are assigned, so the base class sees them already
        // filled.
        super.bindControls();
    }
    
    @Override
    final void onTimeChanged(int position, int duration) {
    }

    @Override
    final void onProgramChanged(Program program) {
    }

    @Override
    final void onPlayStateChanged(boolean state) {
        // While bound is false the change is dropped and the button keeps its current background.
        if (!bound) {
            return;
        }
        // true chooses one background drawable and false the other. The two IDs belong to this
        // screen's layout.
        if (state) {
            playButton.setBackgroundResource(2130837769);
        } else {
            playButton.setBackgroundResource(2130837770);
        }
    }
}
