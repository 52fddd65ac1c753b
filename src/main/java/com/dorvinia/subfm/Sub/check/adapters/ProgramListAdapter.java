/*
 * Presents one radio's programs as a list of ProgramItemView rows. Programs for radioId are copied
 * out of program storage at construction and on every notifyDataSetChanged. Each getView resolves
 * the position to a program id, then fetches that program again from storage before binding it to
 * the row.
 */
package com.dorvinia.subfm.Sub.check.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.check.views.ProgramItemView;
import com.dorvinia.subfm.model.Program;

import java.util.ArrayList;
import java.util.List;

public final class ProgramListAdapter extends BaseAdapter {
	private Context context;

	private List programs = new ArrayList();

	private long radioId;

	public ProgramListAdapter(Context context, long radioId) {
		this.context = context;
		this.radioId = radioId;
		this.programs = new ArrayList();
		// This snapshot is not tied to storage; it changes only when notifyDataSetChanged reloads
		// it.
		this.programs
				.addAll(AppContext.getStorage().programStorage.getPrograms(radioId));
	}

	public final int getCount() {
		if (this.programs == null) {
			return 0;
		}
		return this.programs.size();
	}

	public final Object getItem(int position) {
		if ((position < 0) || (position >= this.programs.size())) {
			return null;
		}
		return this.programs.get(position);
	}

	public final long getItemId(int position) {
		if ((position >= 0) && (position < this.programs.size())) {
			return ((Program) this.programs.get(position)).id;
		}
		// A position outside the list yields 0, which is then used as a program id.
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ProgramItemView programLayout = null;
		// Only a ProgramItemView is reused; any other convertView is replaced by a new one.
		if ((convertView instanceof ProgramItemView)) {
			programLayout = (ProgramItemView) convertView;
		}
		if (programLayout == null) {
			programLayout = new ProgramItemView(this.context);
		}
		long programId = getItemId(position);
		Program program = AppContext.getStorage().programStorage
				.getProgram(programId);
		// When storage returns no program, the row is left as it was, including a recycled row's
		// old content.
		if (program != null) {
			programLayout.setProgram(program);
		}
		return programLayout;
	}

	public final void notifyDataSetChanged() {
		// Reloading has to happen before super.notifyDataSetChanged so the view's refresh reads
		// the updated data.
		this.programs.clear();
		this.programs.addAll(AppContext.getStorage().programStorage
				.getPrograms(this.radioId));
		super.notifyDataSetChanged();
	}
}
