/*
 * Groups radio ids in pairs so that each list row, a CardRowView, shows two radios. setItems
 * appends the incoming ids to radioIds and then rebuilds models from scratch, with one
 * CardRowModel per two consecutive ids. The row count is therefore half the id count rounded up,
 * and positions and item ids index rows rather than radios.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.subfm.Sub.check.ModelAdapterBase;
import com.dorvinia.subfm.Sub.check.views.CardRowView;
import com.dorvinia.subfm.common.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RadioPairAdapter extends ModelAdapterBase {
	private Context context;
	private List radioIds;
	private List models;

	public RadioPairAdapter(Context context) {
		this.radioIds = new ArrayList();
		this.models = new ArrayList();
		this.context = context;
	}

	@Override
	public final List getItems() {
		return this.radioIds;
	}

	@Override
	public final void setItems(List list) {
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				long id = ((Long) iterator.next()).longValue();
				this.radioIds.add(Long.valueOf(id));
			}
			// The models are rebuilt from every stored id, including ids added by earlier calls.
			this.models.clear();
			Logger.debug("qrx updateAdapterModels mRadioIds.size()"
					+ this.radioIds.size());
			// one row model holds two consecutive radio ids
			for (int i = 0; i < this.radioIds.size(); i++) {
				// Row i/2 takes the id in slot i%2. For example, 5 ids give rows [0,1], [2,3] and
				// [4], and the third row's second slot stays as CardRowModel created it.
				if (i % 2 == 0) {
					CardRowModel item = new CardRowModel(this);
					this.models.add(item);
				}
				((CardRowModel) this.models.get(i / 2)).radioIds[(i % 2)] = (Long) this.radioIds
						.get(i);
			}
			notifyDataSetChanged();
		}
	}

	public final int getCount() {
		Logger.debug("qrx mAdapterModels.size()" + this.models.size());
		return this.models.size();
	}

	public final Object getItem(int position) {
		if ((position < 0) || (position >= this.models.size())) {
			return null;
		}
		return this.models.get(position);
	}

	public final long getItemId(int position) {
		// The row position itself serves as the id, and out-of-range positions give 0.
		return position < 0 || position >= models.size() ? 0 : position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		CardRowView cardRowView;
		if (convertView == null) {
			cardRowView = new CardRowView(this.context);
		} else {
			// The cast assumes any recycled view is a CardRowView.
			cardRowView = (CardRowView) convertView;
		}
		CardRowModel cardRowModel = (CardRowModel) getItem(position);
		// An out-of-range position yields a null model, and the view is returned without being
		// rebound.
		if (cardRowModel != null) {
			cardRowView.setItemModel(cardRowModel);
		}
		return cardRowView;
	}
}
