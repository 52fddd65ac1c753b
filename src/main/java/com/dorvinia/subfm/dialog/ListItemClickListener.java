package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final Dialog dialog;
	final DialogInterface.OnClickListener listener;
	final String[] items;

	ListItemClickListener(Dialog dialog, DialogInterface.OnClickListener listener, String[] items) {
		this.dialog = dialog;
		this.listener = listener;
		this.items = items;
	}

	// 最后一行是“取消”，只关闭对话框
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		if (position < items.length) {
			listener.onClick(dialog, position);
		}
	}
}
