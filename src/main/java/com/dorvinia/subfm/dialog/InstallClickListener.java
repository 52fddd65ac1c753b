/*
 * Click handler that, on every press, passes the activity to UpdateHelper.launchOrInstall and then
 * records a named analytics event through UmsAgent, in that order.
 */
package com.dorvinia.subfm.dialog;

import android.view.View;

import com.wbtech.ums.UmsAgent;
import com.dorvinia.subfm.Sub.promo.UpdateHelper;
import com.dorvinia.subfm.activities.BaseActivity;

public final class InstallClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	public InstallClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UpdateHelper.launchOrInstall(activity);
		UmsAgent.onEvent(activity, "click_install_full_edtion_dialog");
	}
}
