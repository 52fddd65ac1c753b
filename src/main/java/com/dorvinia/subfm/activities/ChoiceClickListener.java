package com.dorvinia.subfm.activities;

import android.content.DialogInterface;

import com.dorvinia.subfm.share.BindChoiceListener;

/**
 * 列表对话框的选择交给 BindChoiceListener，界面正在关闭时不再处理
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	final BindChoiceListener listener;

	public ChoiceClickListener(BaseActivity activity, BindChoiceListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing()) {
			listener.onChoice(which);
		}
	}
}
