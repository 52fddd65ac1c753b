package com.dorvinia.subfm.startup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.ServiceConnection;

import com.android.volley.toolbox.JsonObjectRequest;
import com.wbtech.ums.UmsAgent;
import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.Sub.promo.SearchResponseHandler;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.boot.CoreService;
import com.dorvinia.subfm.boot.NotifyReceiver;
import com.dorvinia.subfm.boot.ServiceStarter;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.util.NetworkEnvUtil;
import com.dorvinia.subfm.util.database.UserInfo;

import java.util.Locale;

import lorrotix.fangfa.R;

public final class AppStartupTask extends StartupTask {

	public AppStartupTask(LizhiFMApplication application) {
		super(application);
	}

	public static final String appTag = App.processName;

	@Override
	public final void start() {
		AppContext.setCoreListener(new CoreDeathHandler(this));
		NotifyReceiver.init();
		bindCoreService(mApplication);

		language = BaseActivity.getLocale(mApplication
				.getBaseContext());

		String cobubHost;
		// 非调试包固定使用正式统计服务器
		if (0 == (ApplicationInfo.FLAG_DEBUGGABLE & mApplication.getApplicationInfo().flags))
			cobubHost = "http://stat.radio.example";
		else
			switch (NetworkEnvUtil.getNetworkEnv(NetworkEnvUtil.networkEnvKey)) {
			default:
			case 1:
				cobubHost = "http://192.168.1.7";
				break;
			case 2:
				cobubHost = "http://stat.radio.example";
				break;
			case 3:
				cobubHost = "http://stat.radio.example";
				break;
			}

		Logger.debug("testuser cobub host=%s", cobubHost);
		UmsAgent.setBaseURL(mApplication, cobubHost);
		UmsAgent.setDeviceId(mApplication, AppContext.getDeviceId());
		UserInfo userInfo = AppContext.getStorage().userInfo;
		if (userInfo.isLoggedIn())
			UmsAgent.bindUserIdentifier(mApplication,
					String.valueOf(userInfo.userId));
		UmsAgent.postClientData(mApplication);

		// 推广配置：外部平台搜索的关键词、电台列表与完整版的下载地址，由 SearchResponseHandler 存下
		AppContext.getRequestQueue().add(new JsonObjectRequest(mApplication.getString(R.string.promo_url),
				new SearchResponseHandler(), null));
	}

	@Override
	public final void verify() {
		if (!BaseActivity.getLocale(mApplication.getBaseContext()).equals(language)) {
			Logger.debug("language changed, restart process");
			System.exit(-1);
		}
	}

	@Override
	public final String toString() {
		return appTag;
	}

	/**
	 * Description: 作为local interface，绑定并管理core service
	 */

	private ServiceConnection coreConnection = new CoreServiceConnection(this);

	public final void bindCoreService(Context context) {
		ServiceStarter.start(mApplication, "noop");
		Logger.debug("prepare dispatcher / bind core service");
		Intent intent = new Intent(context, CoreService.class);
		if (!mApplication.bindService(intent, coreConnection, Context.BIND_AUTO_CREATE))
			Logger.debug("bindService failed, may be caused by some crashes");
	}

	protected Locale language;
}
