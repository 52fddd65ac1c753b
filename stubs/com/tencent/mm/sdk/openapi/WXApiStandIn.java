/*
 * Stand-in for the WeChat SDK's link to the WeChat app, which cannot be had here. It shares nothing:
 * WeChat counts as installed when its package (com.tencent.mm) is; a request sent to it is kept in
 * sent. answer(errCode) makes the intent with which WeChat answers the last request once the user is
 * done (0 sent, -2 cancelled, else an error): it opens the sending app's <package>.wxapi.WXEntryActivity,
 * and handleIntent reads the answer from it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public final class WXApiStandIn implements IWXAPI {

	static final String WECHAT_PACKAGE = "com.tencent.mm";

	static final String EXTRA_ERR_CODE = "wechat_err_code";

	static final String EXTRA_TRANSACTION = "wechat_transaction";

	/** the requests sent to WeChat, oldest first */
	public static final List<BaseReq> sent = new ArrayList<BaseReq>();

	/** the package of the app that sent the last request */
	private static String senderPackage;

	private final Context context;

	WXApiStandIn(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public boolean registerApp(String appId) {
		return isWXAppInstalled();
	}

	@Override
	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean isWXAppSupportAPI() {
		return isWXAppInstalled();
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (!isWXAppInstalled())
			return false;
		synchronized (sent) {
			sent.add(req);
			senderPackage = context.getPackageName();
		}
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE))
			return false;
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}

	/** WeChat's answer to the last request sent */
	public static Intent answer(int errCode) {
		synchronized (sent) {
			Intent intent = new Intent().setClassName(senderPackage, senderPackage + ".wxapi.WXEntryActivity");
			intent.putExtra(EXTRA_ERR_CODE, errCode);
			intent.putExtra(EXTRA_TRANSACTION, sent.get(sent.size() - 1).transaction);
			return intent;
		}
	}
}
