package com.dorvinia.subfm.share;

import com.dorvinia.subfm.activities.BaseActivity;

/**
 * 分享平台的登记处：按 id 找平台，选择平台分享，分享结果交给 ShareCallback
 */
public interface PlatformHub {

    Platform getPlatform(int id);

    Platform[] getPlatforms();

    void showBindDialog(BaseActivity activity, ShareTarget target);

    void setShareCallback(ShareCallback callback);
}
