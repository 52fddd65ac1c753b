package com.dorvinia.subfm.Sub.check;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.subfm.Sub.check.views.RadioGridView2;
import com.dorvinia.subfm.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups radio ids into rows of three. Each row is one RadioGroupItem shown by one RadioGridView2.
 */
public final class RadioIdAdapter extends ModelAdapterBase{

	private List radioIds = new ArrayList();
	private List adapterModels = new ArrayList();
	private Context context;

	public RadioIdAdapter(Context context){
		this.context = context;
	}

	@Override
	public void setItems(List radioIds) {
		if (radioIds == null) {
			return;
		}
		// Every element must be a non-null Long, otherwise the cast or unboxing throws. New ids
		// are appended to those already held, and rows are rebuilt from the whole list.
		for (long radioId : (List<Long>) radioIds) {
			this.radioIds.add(Long.valueOf(radioId));
		}
		adapterModels.clear();
		Logger.info("yks updateAdapterModels mRadioIds.size()" + this.radioIds.size());
		for (int i = 0; i < this.radioIds.size(); i++) {
			// Example: id i goes to row i / 3, slot i % 3. So 7 ids give 3 rows, and the last row
			// has only slot 0 filled.
			if (i % 3 == 0) {//一行3个id
				RadioGroupItem adapterModel = new RadioGroupItem(this);
				adapterModels.add(adapterModel);
			}
			((RadioGroupItem) adapterModels.get(i / 3)).radioIds[i % 3] = (Long) this.radioIds.get(i);

		}
		notifyDataSetChanged();
	}

	@Override
	public List getItems() {
		return radioIds;
	}

	@Override
	public int getCount() {
		Logger.info("yks mAdapterModels.size()" + adapterModels.size());
		// Counts rows, not ids.
		return adapterModels.size();
	}

	@Override
	public Object getItem(int position) {
		return position < 0 || position >= adapterModels.size() ? null : adapterModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id. Out-of-range positions give 0, the same as position
		// 0.
		return position < 0 || position >= adapterModels.size() ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RadioGridView2 gridView;
		if (convertView == null) {
			gridView = new RadioGridView2(context);
		}else{
			gridView = (RadioGridView2)convertView;
		}
		RadioGroupItem row = (RadioGroupItem) getItem(position);
		if(row != null){
			gridView.setItemModel(row);
		}
		return gridView;
	}

}
