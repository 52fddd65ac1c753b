package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.view.View;

final class AlertDismissClickListener implements View.OnClickListener {
	final Dialog dialog;

	AlertDismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
