package com.dorvinia.subfm.Sub.activitis;

import android.view.View;

final class RadioInfoBackListener implements View.OnClickListener {

	final RadioInfoActivity activity;

	RadioInfoBackListener(RadioInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
