package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.view.View;

final class PointsLeftClickListener implements View.OnClickListener {
	final Dialog dialog;

	PointsLeftClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
