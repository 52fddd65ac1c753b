package com.dorvinia.subfm.Sub.activitis;

import android.app.Activity;
import android.os.Bundle;

import com.dorvinia.subfm.Sub.routing.SubActivityRouter;

/**
 * Description: 启动界面：打开本版本模板（template_type）的首个界面后关闭
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(SubActivityRouter.resolveIntent(this));
		// Finishing right away keeps the splash screen out of the back stack.
		finish();
	}
}
