/*
 * Shares through the WeChat client using an IWXAPI built from the config's appId, and always
 * reports that a client is needed. doShare first loads imageUrl at 100x100 when it is given, with
 * ShareImageCallback calling back into shareToWeChat; otherwise it shares at once. shareToWeChat
 * copies each parameter into a Bundle as a string, adds non-empty thumbnail bytes under imageData,
 * and starts WXEntryActivity with the scene.
 */
package com.dorvinia.subfm.share.platform;

import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dorvinia.subfm.App;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.activities.BaseActivity;

import java.util.HashMap;
import java.util.Set;

import lorrotix.fangfa.wxapi.WXEntryActivity;

public final class WeChatPlatform extends AbstractPlatform {
    
    /**
     * Passed through to WXEntryActivity; a value of 1 also requires isWXAppSupportAPI in
     * isApiSupported.
     */
    private int scene;
    
    private IWXAPI api;
    
    public WeChatPlatform(PlatformConfig config, int type) {
        super(config);
        scene = type;
        api = WXAPIFactory.createWXAPI(App.context, config.appId, true);
    }
    
    final void shareToWeChat(BaseActivity activity, byte[] thumb, HashMap params) {
        Bundle map = new Bundle();
        for (String key : (Set<String>)params.keySet()) {
            // String.valueOf turns a null value into the text "null" and any other value into its
            // toString form.
            map.putString(key, String.valueOf(params.get(key)));
        }
        if (thumb != null && thumb.length > 0) {
            map.putByteArray("imageData", thumb);
        }
        activity.startActivity(WXEntryActivity.createShareIntent(activity, scene, map));
    }

    @Override
    protected final void doShare(BaseActivity activity, HashMap params) {
        if (params.containsKey("imageUrl")) {
            // Asynchronous, so the share only starts in ShareImageCallback, and a cancelled load
            // never shares.
            ImageLoader.getInstance().loadImage((String)params.get("imageUrl"), new ImageSize(100, 100), new ShareImageCallback(this, activity, params));
        } else {
            shareToWeChat(activity, null, params);
        }
    }

    @Override
    public final boolean needsClient() {
        return true;
    }

    @Override
    public final boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    @Override
    public final boolean isApiSupported() {
        // Other scene values skip the API-support check and count as supported.
        if (scene == 1) {
            return api.isWXAppSupportAPI();
        }
        
        return true;
    }
    
    @Override
    public final String getDisplayName() {
        return App.context.getString(R.string.share_wechat_name);
    }
    
}
