/*
 * Shows and dismisses a dialog while keeping the owning activity's dialogs collection in step: the
 * dialog is added on show and removed on dismiss.
 */
package com.dorvinia.subfm.dialog;

import android.app.Dialog;

import com.dorvinia.subfm.activities.BaseActivity;

public final class DialogController {
	public Dialog dialog;
	private BaseActivity activity;

	public DialogController(final BaseActivity activity, final Dialog dialog) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public final void show() {
		// Both calls do nothing when there is no activity or it is finishing, so at that point the
		// dialog is neither shown nor removed from the list.
		if (activity == null || activity.isFinishing())
			return;
		activity.dialogs.add(dialog);
		if (dialog != null) {
			dialog.show();
		}
	}

	public final void dismiss() {
		if (activity == null || activity.isFinishing())
			return;
		activity.dialogs.remove(dialog);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
