package com.dorvinia.subfm.share;

import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.share.handler.ShareSession;

/**
 * 分享对话框的选择：0 分享给微信好友，1 分享到朋友圈
 */
public final class BindChoiceListener {
    final PlatformRegistry registry;
    final ShareTarget target;
    final BaseActivity activity;

    BindChoiceListener(PlatformRegistry registry, ShareTarget target, BaseActivity activity) {
        this.registry = registry;
        this.target = target;
        this.activity = activity;
    }

    /**
     * Only a which of 0 selects platform 22; every other value selects platform 23.
     */
    public final void onChoice(int which) {
        // 平台 id 与 WXEntryActivity 报回结果时用的一致：22 好友，23 朋友圈
        Platform platform = registry.getPlatform(which == 0 ? 22 : 23);
        // When the platform is not registered, no session is started and nothing is shared.
        if (platform != null) {
            // The session is started before share is called, so it already exists when the
            // platform reports the result.
            ShareSession.getInstance().start(activity, target);
            platform.share(activity, target.buildParams(which));
        }
    }
}
