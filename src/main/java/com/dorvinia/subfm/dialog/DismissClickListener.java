/*
 * Click handler that only dismisses its dialog via DialogController, so the activity's dialog list
 * is updated, and nothing happens once the activity is finishing.
 */
package com.dorvinia.subfm.dialog;

import android.app.Dialog;
import android.view.View;

import com.dorvinia.subfm.activities.BaseActivity;

public final class DismissClickListener implements View.OnClickListener {
	final BaseActivity activity;
	final Dialog dialog;
	
	public DismissClickListener(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		(new DialogController(activity, dialog)).dismiss();
	}
}
