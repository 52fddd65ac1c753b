package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.Sub.check.activity.SubTemplate19PlayControlActivity;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.model.PlayingProgramData;

import lorrotix.fangfa.R;

/**
 * Description: 模板 19 标题栏上的“正在播放”按钮：播放时跳动，点击打开模板 19 的播放控制页
 */
public class SubCheckTemplate19MusicPlayView extends ImageView implements PlaybackEventListener, View.OnClickListener {

    public SubCheckTemplate19MusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        refresh();
    }

    final void start() {
        setImageResource(R.anim.check_topbar_musicplayer_spec_template19);
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    final void refresh() {
        if (AppContext.getPlayer().getState() == 3) {
            start();
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        setImageResource(R.drawable.bb_19_topbar_musicplayer_1);
    }

    @Override
    public void onClick(View view) {
        getContext().startActivity(SubTemplate19PlayControlActivity.createIntent(getContext()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioEngineHub.getInstance().addListener(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        AudioEngineHub.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPlayingDataChanged(PlayingProgramData data, boolean changed) {
    }

    @Override
    public void onBufferingUpdate(String url, int percent) {
    }

    // state: 0 载入中，1 停止，3 播放中，4 暂停
    @Override
    public void onStateChanged(String url, int state, long position, boolean fromUser) {
        switch (state) {
        case 3:
            LizhiFMApplication.mainHandler.post(new Template19StartRunnable(this));
            break;
        case 1:
        case 4:
            LizhiFMApplication.mainHandler.post(new Template19ResetRunnable(this));
            break;
        default:
            LizhiFMApplication.mainHandler.post(new Template19RefreshRunnable(this));
            break;
        }
    }

    @Override
    public void onError(String url, int errorCode) {
    }
}
