package com.dorvinia.subfm.share;

import com.dorvinia.subfm.activities.BaseActivity;

import java.util.HashMap;

/**
 * 分享平台（微信好友、朋友圈）：分享的结果经 StateListener 报回
 */
public interface Platform {

    int getId();

    String getName();

    String getDisplayName();

    /** 需要安装客户端才能分享 */
    boolean needsClient();

    boolean isInstalled();

    boolean isApiSupported();

    /** 把 params 分享出去（客户端缺失时提示） */
    void share(BaseActivity activity, HashMap params);

    void removeAccount(BaseActivity activity, boolean isLogout, boolean needGatewayServer);

    void setAuthInfo(AuthInfo authInfo);

    void loadFromJson(String authJson);

    String getAuthJson();

    boolean isAuthorized();

    String getWeiboId();

    String getToken();

    String getAuthUserName();

    String getAuthUserUrl();

    /**
     * PlatformRegistry sets this on every platform it registers.
     */
    void setAccountListener(AccountListener accountListener);

    AccountListener getAccountListener();

    /**
     * Share results are reported through this listener, which getListener returns.
     */
    void setStateListener(StateListener stateListener);

    StateListener getListener();
}
