/*
 * Base for platforms whose authorization state is a JSONObject with weibo id, token, nickname,
 * icon, gender and expiry keys. setAuthInfo merges into that object, loadFromJson replaces it,
 * removeAccount resets it to empty, and the string getters read single keys through optString.
 * isAuthorized needs a non-empty token and, when expiresIn is non-zero, an expiry still in the
 * future; getAuthJson serializes the object only in that case. share checks client availability
 * before handing off to the subclass's doShare.
 */
package com.dorvinia.subfm.share.platform;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.share.AccountListener;
import com.dorvinia.subfm.share.AuthInfo;
import com.dorvinia.subfm.share.Platform;
import com.dorvinia.subfm.share.StateListener;
import com.dorvinia.subfm.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractPlatform implements Platform {
    
    protected PlatformConfig config;
    
    protected JSONObject authJson;
    
    protected AccountListener accountListener;
    
    protected StateListener listener;
    
    public AbstractPlatform(PlatformConfig config) {
        this.config = config;
        authJson = new JSONObject();
    }
    
    /**
     * Returns the fallback when the key is absent or the read throws; getString also turns stored
     * numbers into strings, which is how the numeric expiry values are read back for parsing.
     */
    private String optString(String key, String fallback) {
        try {
            if (authJson.has(key)) {
                return authJson.getString(key);
            }
        } catch (JSONException e) {
            Logger.error(e);
        }
        
        return fallback;
    }

    @Override
    public final int getId() {
        // 0 when there is no config.
        return config != null ? config.id : 0;
    }

    @Override
    public final void share(BaseActivity activity, HashMap params) {
        // Effectively needsClient() && (!isInstalled() || !isApiSupported()), so a platform with
        // needsClient false always reaches doShare, while a client platform whose app is missing
        // or unsupported gets a toast instead.
        if (needsClient() && (!needsClient() || (!isInstalled() || !isApiSupported()))) {
            ToastUtils.show(activity, activity.getString(R.string.share_client_not_supported, getDisplayName()));
        } else {
            doShare(activity, params);
        }
    }
    
    protected abstract void doShare(BaseActivity activity, HashMap params);

    @Override
    public final void removeAccount(BaseActivity activity, boolean isLogout, boolean needGatewayServer) {
        // Ignores all arguments and just drops every stored key, so afterwards isAuthorized is
        // false and getAuthJson returns null.
        authJson = new JSONObject();
    }

    @Override
    public final void setAuthInfo(AuthInfo authInfo) {
        // Merges into the existing object: a null field in authInfo keeps the old value, while
        // expiresIn and expiresTime are always overwritten.
        JSONObject auth = authJson;
        try {
            if (authInfo.weiboId != null) {
                auth.put("weibo", authInfo.weiboId);
            }
            if (authInfo.token != null) {
                auth.put("token", authInfo.token);
            }
            if (authInfo.nickname != null) {
                auth.put("nickname", authInfo.nickname);
            }
            if (authInfo.icon != null) {
                auth.put("icon", authInfo.icon);
            }
            if (authInfo.gender != null) {
                auth.put("gender", authInfo.gender.intValue());
            }
            auth.put("expiresIn", authInfo.expiresIn);
            auth.put("expiresTime", authInfo.expiresTime);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    @Override
    public final void setAccountListener(AccountListener accountListener) {
        this.accountListener = accountListener;
    }

    @Override
    public final void setStateListener(StateListener stateListener) {
        this.listener = stateListener;
    }

    @Override
    public final void loadFromJson(String authJson) {
        try {
            // Unparsable input is logged and leaves an empty object rather than the previous
            // state.
            this.authJson = new JSONObject(authJson);
        } catch (JSONException e) {
            Logger.error(e);
            this.authJson = new JSONObject();
        }
    }

    @Override
    public final String getName() {
        return config != null ? config.name : null;
    }

    @Override
    public final String getWeiboId() {
        return optString("weibo", null);
    }

    @Override
    public final String getToken() {
        return optString("token", null);
    }

    @Override
    public final String getAuthUserName() {
        return optString("nickname", null);
    }

    @Override
    public final String getAuthUserUrl() {
        return optString("icon", null);
    }

    @Override
    public final StateListener getListener() {
        return listener;
    }

    @Override
    public final boolean isAuthorized() {
        String token = optString("token", null);
        if (token == null || token.length() <= 0) {
            return false;
        }
        // expiresIn is in seconds and 0 means the token never expires
        long expiresIn = Long.parseLong(optString("expiresIn", "0"));
        // expiresTime is compared as epoch milliseconds. For example, expiresTime 1,000,000 with
        // expiresIn 3600 expires at 4,600,000 ms, and from that time on the result is false. A
        // non-numeric stored value makes parseLong throw NumberFormatException.
        if (expiresIn != 0 && Long.parseLong(optString("expiresTime", "0")) + expiresIn * 1000 <= System.currentTimeMillis()) {
               return false;
        }
        return true;
    }

    @Override
    public final String getAuthJson() {
        // Null when the token is missing or expired, even if other keys are still stored.
        return isAuthorized() ? authJson.toString() : null;
    }

    @Override
    public final AccountListener getAccountListener() {
        return accountListener;
    }
    
}
