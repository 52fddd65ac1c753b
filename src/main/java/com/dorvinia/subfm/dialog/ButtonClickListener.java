package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.view.View;

// 确认框的按钮：关闭对话框后执行该按钮的动作
final class ButtonClickListener implements View.OnClickListener {
	final Runnable runnable;
	final Dialog dialog;

	ButtonClickListener(Runnable runnable, Dialog dialog) {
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
