package com.dorvinia.subfm.Sub.activitis;

import android.app.Activity;
import android.view.View;

/**
 * Description: 标题栏的返回按钮：关闭界面
 */
final class BackClickListener implements View.OnClickListener {

	/**
	 * Typed as Activity, so RadioInfoActivity uses it as well.
	 */
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
