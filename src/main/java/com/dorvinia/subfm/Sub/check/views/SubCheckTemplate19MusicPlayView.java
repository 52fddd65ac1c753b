package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.Sub.check.activity.SubTemplate19PlayControlActivity;

import lorrotix.fangfa.R;

/**
 * Description: 模板 19 标题栏上的“正在播放”按钮：播放时跳动，点击打开模板 19 的播放控制页
 */
public class SubCheckTemplate19MusicPlayView extends SubCheckTopBarMusicPlayView {

    public SubCheckTemplate19MusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleDrawable = R.drawable.bb_19_topbar_musicplayer_1;
        animation = R.anim.check_topbar_musicplayer_spec_template19;
        refresh();
    }

    @Override
    public void onClick(View view) {
        getContext().startActivity(SubTemplate19PlayControlActivity.createIntent(getContext()));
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
}
