/*
 * Opens the radio info screen for a tapped row of the template 2 list and records a
 * click_radio_home event, looking the album up by the adapter's item id.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wbtech.ums.UmsAgent;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.activitis.RadioInfoActivity;
import com.dorvinia.subfm.model.Album;

final class RadioTemplate2ItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SubCheckListTemplate2Activity activity;

	RadioTemplate2ItemClickListener(SubCheckListTemplate2Activity action) {
		super();
		activity = action;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// Taps are ignored while the adapter is empty.
		if (activity.mAdapter.getCount() <= 0)
			return;
		// The position goes straight to the adapter without any header offset; the returned id is
		// used as the radio id.
		Album album = AppContext.getStorage().radioStorage.getRadio(
				activity.mAdapter.getItemId(position));
		if (album != null) {
			activity.startActivity(RadioInfoActivity.createIntent(activity, album.id,
					album.platId));
			UmsAgent.onEvent(activity, "click_radio_home");
		} else
			return;
	}
}
