package com.dorvinia.subfm.share.handler;

import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.share.ShareTarget;

/**
 * 正在进行的分享：分享的内容与发起分享的界面。界面还开着时内容留着（可以再分享），界面关闭后分享结束即释放
 */
public final class ShareSession {

    private static final ShareSession instance = new ShareSession();

    private BaseActivity activity;

    private ShareTarget target;

    public static ShareSession getInstance() {
        return instance;
    }

    public final synchronized void start(BaseActivity activity, ShareTarget target) {
        this.activity = activity;
        this.target = target;
    }

    public final synchronized ShareTarget getTarget() {
        return target;
    }

    public final synchronized boolean isActive() {
        return activity != null && !activity.isFinishing();
    }
}
