/*
 * Click handler that starts the Intent built by GainPointsActivity.createIntent, using the stored
 * activity both as the Intent's context and as the starter.
 */
package com.dorvinia.subfm.dialog;

import android.view.View;

import com.dorvinia.subfm.Sub.activitis.GainPointsActivity;
import com.dorvinia.subfm.activities.BaseActivity;

public final class GainPointsClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	public GainPointsClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(GainPointsActivity.createIntent(activity));
	}
}
