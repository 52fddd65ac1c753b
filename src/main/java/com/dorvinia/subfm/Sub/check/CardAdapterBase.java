package com.dorvinia.subfm.Sub.check;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 每项一个电台的列表 adapter，getItemId 为该项的电台 id
 */
public abstract class CardAdapterBase extends ModelAdapterBase {

	private List<Long> radioIds = new ArrayList<Long>();

	@Override
	public void setItems(List list) {
		// Appends and never clears; a null page changes nothing, and duplicate ids are kept.
		if (list != null) {
			radioIds.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public List<Long> getItems() {
		return radioIds;
	}

	@Override
	public int getCount() {
		return radioIds.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null here and 0 in getItemId instead of throwing.
		return position < 0 || position >= radioIds.size() ? null : radioIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position < 0 || position >= radioIds.size() ? 0L : radioIds.get(position).longValue();
	}
}
