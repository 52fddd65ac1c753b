package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.common.util.PeriodicTask;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.util.StringUtils;

import lorrotix.fangfa.R;

/**
 * Description: 模板8底部的播放进度条：拖动跳转、后退/前进15秒、每秒刷新时间，只在播放中可操作
 */
public class SubCheckPlayProgressView extends LinearLayout implements PlaybackEventListener {

    boolean seeking;
    /**
     * Drives the periodic time refresh; it is scheduled only while
     * setBtnFwdRwdSeekBarEnabled(true) is in effect.
     */
    PeriodicTask progressTask = new PeriodicTask(new SubCheckProgressTicker(this), false);
    private SeekBar seekBar;
    private View backButton;
    private View forwardButton;
    private TextView positionView;
    private TextView durationView;

    public SubCheckPlayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bb_check_play_progress_view_8, this);
        seekBar = (SeekBar) findViewById(R.id.progressbar);
        backButton = findViewById(R.id.retre_img);
        forwardButton = findViewById(R.id.fast_img);
        positionView = (TextView) findViewById(R.id.play_pos);
        durationView = (TextView) findViewById(R.id.duration);
        // Progress is kept as a percent; setPlayProgress and the seek math both assume a max of
        // 100.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        backButton.setOnClickListener(new SeekBackClickListener(this));
        forwardButton.setOnClickListener(new SeekForwardClickListener(this));
    }

    final void updateProgressTv(int position, int duration) {
        positionView.setText(StringUtils.formatTime(position));
        durationView.setText(StringUtils.formatTime(duration));
    }

    final void setPlayProgress(float progress) {
        if (!seeking) {
            // Clamped to 0..1 and then scaled, so 0.437 becomes 43. Skipped while seeking is true,
            // so updates do not move the thumb under the user's finger.
            seekBar.setProgress((int) (Math.min(1.0F, Math.max(0.0F, progress)) * 100.0F));
        }
    }

    /**
     * Enabling also starts the periodic refresh and disabling stops it, so the time text freezes
     * whenever the controls are off.
     */
    final void setBtnFwdRwdSeekBarEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
        backButton.setEnabled(enabled);
        forwardButton.setEnabled(enabled);
        if (enabled) {
            progressTask.schedule(10L);
        } else {
            progressTask.cancel();
        }
    }

    // Moves playback by the given offset in milliseconds, clamped to the track bounds.
    final void seekTo(int offset) {
        int position = AppContext.getPlayer().getPosition() + offset;
        int duration = AppContext.getPlayer().getDuration();
        // A position before the start goes to 0. At or past the end it stops one second short,
        // never below 0: 50000 + 15000 on a 60000 track gives 59000.
        if (position <= 0) {
            position = 0;
        } else if (position >= duration) {
            position = Math.max(0, duration - 1000);
        }
        // The bar and the text update at once, before the player seeks.
        setPlayProgress((float) position / duration);
        updateProgressTv(position / 1000, duration / 1000);
        AppContext.getPlayer().seekTo(position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioEngineHub.getInstance().addListener(this);
        // State is read again on attach because changes made while detached are not delivered;
        // only state 3 enables the controls.
        setBtnFwdRwdSeekBarEnabled(AppContext.getPlayer().getState() == 3);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The ticker stops along with unregistering, so nothing refreshes a detached view.
        progressTask.cancel();
        AudioEngineHub.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPlayingDataChanged(PlayingProgramData data, boolean changed) {
    }

    @Override
    public void onBufferingUpdate(String url, int percent) {
    }

    @Override
    public void onStateChanged(String url, int state, long position, boolean fromUser) {
        // View updates are posted to mainHandler rather than run in this callback. State 3, states
        // 0 and 2, and states 1 and 4 each post a different runnable; other states change nothing.
        switch (state) {
        case 3:
            LizhiFMApplication.mainHandler.post(new EnableSeekRunnable(this));
            break;
        case 0:
        case 2:
            LizhiFMApplication.mainHandler.post(new DisableSeekRunnable(this));
            break;
        case 1:
        case 4:
            LizhiFMApplication.mainHandler.post(new DisableSeekBarRunnable(this));
            break;
        }
    }

    @Override
    public void onError(String url, int errorCode) {
    }
}
