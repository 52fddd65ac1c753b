/*
 * Holds the cover, title, duration and subtitle views of one RadioCoverListAdapter row; they are
 * set once, when the row is inflated.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class RadioCoverHolder {
	public ImageView cover;
	public TextView duration;
	public TextView subtitle;
	public TextView title;
	final RadioCoverListAdapter owner;

	RadioCoverHolder(RadioCoverListAdapter owner) {
		this.owner = owner;
	}
}
