/*
 * Caches the cover and title views of one AudioItemAdapter row so that rebinding it needs no
 * repeated findViewById lookups.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class AudioItemHolder {
	ImageView cover;

	TextView title;

	final AudioItemAdapter owner;

	AudioItemHolder(AudioItemAdapter owner) {
		this.owner = owner;
	}
}
