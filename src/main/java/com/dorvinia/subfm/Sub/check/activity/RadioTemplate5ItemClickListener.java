/*
 * Opens the template 19 radio info screen for a tapped row of the template 5 list, passing the
 * adapter's item id without any album lookup.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

final class RadioTemplate5ItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SubCheckListTemplate5Activity activity;

	RadioTemplate5ItemClickListener(SubCheckListTemplate5Activity action) {
		super();
		activity = action;
	}


	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// Taps before the activity's adapter is set are ignored.
		if (activity.adapter == null)
			return;
		// The adapter's item id for the position is used directly as the radio id.
		long rid = activity.adapter.getItemId(position);
		activity.startActivity(SubTemplate19RadioInfoActivity
				.createIntent(activity, rid));

		return;

	}
}
