/*
 * Opens the radio info screen for a tapped row of the template 1 list, then records a
 * click_radio_home event.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wbtech.ums.UmsAgent;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.activitis.RadioInfoActivity;
import com.dorvinia.subfm.model.Album;

final class RadioTemplate1ItemClickListener implements
		AdapterView.OnItemClickListener {
	final SubCheckListTemplate1Activity activity;

	RadioTemplate1ItemClickListener(SubCheckListTemplate1Activity action) {
		activity = action;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// Taps are ignored while the adapter is empty.
		if (activity.mAdapter.getCount() <= 0)
			return;
		// ListView positions count header views, so they are subtracted first; with one header,
		// tapping the first data row gives position 1 and adapter index 0.
		Album album = AppContext.getStorage().radioStorage.getRadio(
				activity.mAdapter.getItemId(position - activity.listView.getHeaderViewsCount()));
		if (album != null) {
			activity.startActivity(RadioInfoActivity.createIntent(activity, album.id,
					album.platId));
			UmsAgent.onEvent(activity, "click_radio_home");
		} else
			return;
	}
}
