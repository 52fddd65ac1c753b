package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorvinia.subfm.Sub.activitis.GainPointsActivity;

// 去赚取更多积分
final class PointsRightClickListener implements View.OnClickListener {
	final Context context;
	final Dialog dialog;

	PointsRightClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		context.startActivity(GainPointsActivity.createIntent(context));
	}
}
