package com.dorvinia.subfm.activities;

import android.os.Bundle;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.promo.UpdateHelper;

public class InstallShortCutActivity extends BaseActivity {
	@Override
	public void onBackPressed() {
		setResult(1);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install_shortcut);
		UpdateHelper.launchOrInstall(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
