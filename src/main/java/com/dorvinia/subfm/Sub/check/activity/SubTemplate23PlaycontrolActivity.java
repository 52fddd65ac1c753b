/*
 * Full-screen playback controls built on BasePlayControlActivity, which calls back with time,
 * program and play-state changes. When the program moves to a different radio, that radio's name
 * and cover are shown, and the cover is also loaded into the background view together with a
 * callback object. updateBackground turns a cover bitmap, or the default cover when none is given,
 * into a darkened, blurred background. It recycles the previous blurred bitmap only after the new
 * one is on screen.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.util.BitmapBlur;
import com.dorvinia.subfm.util.StringUtils;

public class SubTemplate23PlaycontrolActivity extends BasePlayControlActivity {

    private ImageView coverView;
    private TextView radioNameView;
    private TextView progressView;
    /**
     * Radio of the last program handled; it starts at 0, so the first non-null program with a
     * non-zero radio id fills the header.
     */
    private long lastRadioId;

    ImageView backgroundView;
    /**
     * Replaced on each background update, and the old bitmap is recycled at that point.
     */
    Bitmap blurredBitmap;

    public static Intent newIntent(Context context) {
        ActivityIntentBuilder builder = new ActivityIntentBuilder(context,
                SubTemplate23PlaycontrolActivity.class);
        return builder.intent;
    }

    /**
     * The cover is first drawn into a 160x160 bitmap, so the blur always works on a small,
     * fixed-size image whatever the source size.
     */
    static void updateBackground(SubTemplate23PlaycontrolActivity activity, Bitmap bitmap) {
        try {
            if (bitmap == null) {
                bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.default_cover)).getBitmap();
            }
            if (bitmap != null) {
                Bitmap scaledBitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(scaledBitmap);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new Rect(0, 0, 160, 160), new Paint());
                // darken the cover before blurring it
                canvas.drawARGB(76, 0, 0, 0);
                // The previous bitmap is kept until the new one is set on the view, because
                // recycling a bitmap that is still shown would break drawing.
                Bitmap oldBitmap = activity.blurredBitmap;
                activity.blurredBitmap = new BitmapBlur(scaledBitmap).blur(100);
                if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
                if (activity.blurredBitmap != null) {
                    activity.backgroundView.setImageBitmap(activity.blurredBitmap);
                    if (oldBitmap != null && !oldBitmap.isRecycled()) {
                        oldBitmap.recycle();
                    }
                }
            }
        } catch (Throwable e) {
            // Throwable is caught, so errors during the bitmap work, out-of-memory included, are
            // logged instead of ending the activity.
            Logger.error(e);
        }
    }

    @Override
    final void onTimeChanged(int position, int duration) {
       // Position and duration are formatted separately and joined as "position/duration".
       progressView.setText(StringUtils.formatTime(position) + "/" + StringUtils.formatTime(duration));
    }

    @Override
    final void onProgramChanged(Program program) {
        if(program == null) {
            return;
        }
        long radioId = program.radioId;
        if (null != program) {
            // Header and background change only when the radio changes, not for each program of
            // the same radio.
            if (radioId != lastRadioId) {
                lastRadioId = radioId;

                Album radio = AppContext.getStorage().radioStorage.getRadio(lastRadioId);

                if (radio != null) {
                    radioNameView.setText(radio.name);
                    if (radio.cover != null && radio.cover.thumb != null) {
                        String url = radio.cover.thumb.url;
                        if (!StringUtils.isEmpty(url)) {
                            ImageLoader.getInstance().displayImage(url, coverView);
                        }
                    }
                }

                Album album = AppContext.getStorage().radioStorage.getRadio(lastRadioId);
                if (album != null) {
                    if (album.cover != null) {
                        if (album.cover.thumb != null) {
                            String url = album.cover.thumb.url;
                            if (!StringUtils.isEmpty(url)) {
                                // The same cover url is also loaded into the background view, with
                                // a callback object that is given this activity.
                                ImageLoader.getInstance().displayImage(url, backgroundView, new SubTemplate23ImageCallback(this));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    final void onPlayStateChanged(boolean playing) {
        // Icon changes are skipped while bound is false.
        if (bound) {
            if (!playing) {
                playButton.setBackgroundResource(R.drawable.control_play);
            } else {
                playButton.setBackgroundResource(R.drawable.control_pause);
            }

        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.setContentView(R.layout.activity_three_playcontrol);
        coverView = (ImageView) findViewById(R.id.coverImage);
        radioNameView = (TextView) findViewById(R.id.radioNameView);
        progressView = (TextView) findViewById(R.id.progressView);
        programNameView = (TextView) findViewById(R.id.programNameView);
        prevButton = (Button) findViewById(R.id.prevButton);
        playButton = (Button) findViewById(R.id.playButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        progressBar = (SeekBar) findViewById(R.id.progressBar);

        backgroundView = (ImageView) findViewById(R.id.backgroundView);

        // The inherited view fields are assigned above, before bindControls runs.
        bindControls();
        View v = findViewById(R.id.downButton);
        v.setOnClickListener(new SubTemplate23PlayControlCloseListener(this));
        showExitConfirm = false;
    }

}
