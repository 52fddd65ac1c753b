package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.model.PlayingProgramData;

import lorrotix.fangfa.R;

/**
 * Description: 标题栏上的“正在播放”按钮：播放时跳动，点击交给 CheckCallback
 */
public class SubCheckTopBarMusicPlayView extends ImageView implements PlaybackEventListener, View.OnClickListener {

    int idleDrawable;
    int animation = R.anim.check_topbar_musicplayer_spec;
    private CheckCallback clickListener;

    public SubCheckTopBarMusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        refresh();
    }

    public void setStyle(int drawableRes, int colorRes) {
        idleDrawable = drawableRes;
        setBackgroundColor(getResources().getColor(colorRes));
        refresh();
    }

    public void setMusicPlayViewClickListener(CheckCallback listener) {
        clickListener = listener;
    }

    final void start() {
        setImageResource(animation);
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
        setImageResource(idleDrawable != 0 ? idleDrawable : R.drawable.a_topbar_musicplayer_1);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onAction();
        }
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
            LizhiFMApplication.mainHandler.post(new TopBarStartRunnable(this));
            break;
        case 1:
        case 4:
            LizhiFMApplication.mainHandler.post(new TopBarResetRunnable(this));
            break;
        default:
            LizhiFMApplication.mainHandler.post(new TopBarRefreshRunnable(this));
            break;
        }
    }

    @Override
    public void onError(String url, int errorCode) {
    }
}
