/*
 * Shows each radio id as a RadioCardView card, and leaves all lookup and drawing of the radio to
 * the card. It implements ModelAdapterBase's getItems and setItems over a list of Long ids.
 * setItems appends to the existing ids rather than replacing them.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.subfm.Sub.check.ModelAdapterBase;
import com.dorvinia.subfm.Sub.check.views.RadioCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RadioIdAdapter extends ModelAdapterBase {
	private Context context;
	private List radioIds;

	public RadioIdAdapter(Context context) {
		this.radioIds = new ArrayList();
		this.context = context;
	}

	@Override
	public final List getItems() {
		// This returns the live list itself, so changes a caller makes show up without a refresh.
		return this.radioIds;
	}

	@Override
	public final void setItems(List list) {
		// A null list is ignored and triggers no refresh.
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				long id = ((Long) iterator.next()).longValue();
				// Ids are appended, so calling setItems twice with the same list shows each radio
				// twice.
				this.radioIds.add(Long.valueOf(id));
			}
			notifyDataSetChanged();
		}
	}

	public final int getCount() {
		return this.radioIds.size();
	}

	public final Object getItem(int position) {
		return this.radioIds.get(position);
	}

	public final long getItemId(int position) {
		if ((position < 0) || (this.radioIds.size() <= 0)
				|| (position >= this.radioIds.size())) {
			return 0L;
		}
		return ((Long) this.radioIds.get(position)).longValue();
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// The cast assumes any recycled view is a RadioCardView.
		RadioCardView cardView = (RadioCardView) convertView;
		if (cardView == null) {
			cardView = new RadioCardView(this.context);
		}
		// Out-of-range positions hand the card an id of 0.
		cardView.setRadioId(getItemId(position));
		return cardView;
	}
}
