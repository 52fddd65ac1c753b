package com.dorvinia.subfm.Sub.check.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class RadioItemHolder {
	public ImageView cover;
	public TextView count;
	public TextView info;
	public TextView title;
	public long radioId;
	final RadioItemAdapter owner;

	RadioItemHolder(RadioItemAdapter owner) {
		this.owner = owner;
	}
}
