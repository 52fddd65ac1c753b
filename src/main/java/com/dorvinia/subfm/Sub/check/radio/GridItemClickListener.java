/*
 * Starts the activity that SubTemplate22RadiolistActivity.createIntent builds for the tapped grid
 * cell.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvinia.subfm.Sub.check.activity.SubTemplate22RadiolistActivity;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final RadioGridFragment fragment;

	GridItemClickListener(final RadioGridFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(final AdapterView listView, final View view, final int position, final long id) {
        if (this.fragment.adapter != null) {
        	// The AdapterView position counts from 0, so the first cell passes 1 and the fifth
        	// passes 5.
        	Intent gridItemClickIntent = SubTemplate22RadiolistActivity.createIntent(this.fragment.getActivity(), position + 1);
        	this.fragment.startActivity(gridItemClickIntent);
        }
	}

}
