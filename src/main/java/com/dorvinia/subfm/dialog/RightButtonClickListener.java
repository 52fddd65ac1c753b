package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.view.View;

final class RightButtonClickListener implements View.OnClickListener {
	final Runnable runnable;
	final Dialog dialog;

	RightButtonClickListener(Runnable runnable, Dialog dialog) {
		this.runnable = runnable;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (runnable != null) {
			runnable.run();
		}
	}
}
