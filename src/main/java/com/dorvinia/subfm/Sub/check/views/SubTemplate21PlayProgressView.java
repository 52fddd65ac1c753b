package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.audioengine.playlist.PlayListListener;
import com.dorvinia.subfm.common.util.PeriodicTask;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;

import lorrotix.fangfa.R;

/**
 * Description: 模板21底部的迷你播放条：节目名、播放/暂停、每秒刷新的进度，点击打开播放页
 */
public class SubTemplate21PlayProgressView extends LinearLayout implements PlaybackEventListener, PlayListListener {

    Context context;
    PeriodicTask progressTask = new PeriodicTask(new PlayProgressTicker(this), false);
    private ImageView playPauseButton;
    private TextView programNameView;
    private ProgressBar progressBar;

    /**
     * Listeners are registered here rather than on attach, so the owner must call release() to
     * unregister them.
     */
    public SubTemplate21PlayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.sub_template21_play_progress_view, this);
        playPauseButton = (ImageView) findViewById(R.id.play_pause);
        programNameView = (TextView) findViewById(R.id.program_name);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        setOnClickListener(new PlayControlClickListener(this));
        AudioEngineHub.getInstance().addListener(this);
        PlayListManager.addListener(this);
        int state = AppContext.getPlayer().getState();
        // States 3, 2 and 0 show the pause image; any other state shows the play image.
        setBtnPlayOrPauseState(state == 3 || state == 2 || state == 0);
        setBtnFwdRwdSeekBarEnabled(state == 3);
        // Runs last because it needs programNameView found above.
        onProgramChanged(true, PlayListManager.getPlayer().getCurrentProgram());
    }

    final void setBtnPlayOrPauseState(boolean playing) {
        playPauseButton.setImageResource(playing ? R.drawable.sub_template21_playgress_pause_selector
                : R.drawable.sub_template21_playprogress_play_selector);
    }

    /**
     * This only starts or stops the progress ticker; no buttons or bars are enabled or disabled.
     */
    final void setBtnFwdRwdSeekBarEnabled(boolean enabled) {
        if (enabled) {
            progressTask.schedule(10L);
        } else {
            progressTask.cancel();
        }
    }

    final void setPlayProgress(float progress) {
        // Clamped to 0..1 and scaled by 100, so 0.256 gives 25.
        progressBar.setProgress((int) (Math.min(1.0F, Math.max(0.0F, progress)) * 100.0F));
    }

    /**
     * Undoes both registrations made in the constructor and stops the ticker; nothing here calls
     * it automatically.
     */
    public final void release() {
        progressTask.cancel();
        AudioEngineHub.getInstance().removeListener(this);
        PlayListManager.removeListener(this);
    }

    @Override
    public final void onProgramChanged(boolean changed, long radioId, Program program) {
        // radioId is unused; both overloads only update the program name.
        onProgramChanged(changed, program);
    }

    @Override
    public final void onProgramChanged(boolean changed, Program program) {
        // A null program clears the name instead of failing.
        programNameView.setText(program != null ? program.name : "");
    }

    @Override
    public final void onPlayingDataChanged(PlayingProgramData data, boolean changed) {
    }

    @Override
    public final void onBufferingUpdate(String url, int percent) {
    }

    @Override
    public final void onStateChanged(String url, int state, long position, boolean fromUser) {
        // Runnables go through mainHandler. State 3, states 0 and 2, and states 1 and 4 each post
        // a different one; other states are ignored.
        switch (state) {
        case 3:
            LizhiFMApplication.mainHandler.post(new PlayStartRunnable(this));
            break;
        case 0:
        case 2:
            LizhiFMApplication.mainHandler.post(new PlayingStateRunnable(this));
            break;
        case 1:
        case 4:
            LizhiFMApplication.mainHandler.post(new PausedStateRunnable(this));
            break;
        }
    }

    @Override
    public final void onError(String url, int errorCode) {
    }
}
