package com.dorvinia.subfm.Sub.check.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ProgramCoverHolder {
	public ImageView cover;
	public TextView count;
	public TextView title;
	public int position;
	public long radioId;
	final ProgramCoverAdapter owner;

	ProgramCoverHolder(ProgramCoverAdapter owner) {
		this.owner = owner;
	}
}
