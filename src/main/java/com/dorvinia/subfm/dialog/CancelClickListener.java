package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

// 退出确认框：取消，留在应用
final class CancelClickListener implements View.OnClickListener {
	final DialogInterface.OnClickListener listener;
	final Dialog dialog;

	CancelClickListener(DialogInterface.OnClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// Dismisses first, then reports choice 1. The exit listener reports 0 for the same dialog.
		listener.onClick(dialog, 1);
	}
}
