/*
 * Caches the cover, title and count views of one RadioGridAdapter cell, so rebinding a recycled
 * cell needs no view lookups.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class RadioGridHolder {
	public ImageView cover;
	public TextView count;
	public TextView title;
	final RadioGridAdapter owner;

	RadioGridHolder(RadioGridAdapter owner) {
		this.owner = owner;
	}
}
