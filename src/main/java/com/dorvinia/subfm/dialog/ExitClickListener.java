package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

// 退出确认框：退出应用
final class ExitClickListener implements View.OnClickListener {
	final DialogInterface.OnClickListener listener;
	final Dialog dialog;

	ExitClickListener(DialogInterface.OnClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// Reports choice 0. The cancel listener reports 1, which is how the listener tells them
		// apart.
		listener.onClick(dialog, 0);
	}
}
