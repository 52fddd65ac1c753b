/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: the app's handle on WeChat.
 * WXAPIFactory hands out a WXApiStandIn.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * This declares fewer calls than the SDK's IWXAPI, with no sendResp, openWXApp or unregisterApp.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	/** passes WeChat's answer in intent to handler; false when intent holds none */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
