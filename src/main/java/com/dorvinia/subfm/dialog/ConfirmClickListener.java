/*
 * Click handler that first dismisses its dialog through DialogController, which also drops the
 * dialog from the activity's tracked list, and then runs an optional callback.
 */
package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.view.View;

import com.dorvinia.subfm.activities.BaseActivity;

public final class ConfirmClickListener implements View.OnClickListener {
	final BaseActivity activity;
	final Dialog dialog;
	final Runnable callback;
	
	public ConfirmClickListener(BaseActivity activity, Dialog dialog,
			Runnable callback) {
		this.activity = activity;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		(new DialogController(activity, dialog)).dismiss();
		// A null callback makes the click a plain dismiss.
		if (callback != null) {
			callback.run();
		}
	}
}
