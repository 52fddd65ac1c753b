/*
 * Receives the category list loaded for RadioGridFragment, appends each entry to the adapter's
 * items and redraws the grid, then ends the refresh.
 */
package com.dorvinia.subfm.Sub.check.radio;

import com.dorvinia.subfm.Sub.check.adapters.AudioItemAdapter;
import com.dorvinia.subfm.Sub.promo.CategoryCallback;
import com.dorvinia.subfm.model.CategoryModel;

import java.util.Iterator;
import java.util.List;

final class GridDataCallback implements CategoryCallback {
	final RadioGridFragment fragment;
	
	GridDataCallback(final RadioGridFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCategoriesLoaded(final List categories) {
		final AudioItemAdapter gridViewAdapter = this.fragment.adapter;
        if (categories != null) {
            Iterator iterator = categories.iterator();

            while (iterator.hasNext()) {
                CategoryModel category = (CategoryModel) iterator.next();
                // Entries are appended to what the adapter already holds rather than replacing it.
                gridViewAdapter.items.add(category);
            }
            gridViewAdapter.notifyDataSetChanged();
        }
        // Runs even when the list is null, so the refresh is always stopped, and pull refresh is
        // then switched off.
        this.fragment.gridView.stopRefresh();
        this.fragment.gridView.setPullRefreshEnable(false);
	}
}
