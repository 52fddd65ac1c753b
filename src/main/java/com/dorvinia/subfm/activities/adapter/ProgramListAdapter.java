package com.dorvinia.subfm.activities.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.Sub.check.views.ProgramItemView;
import com.dorvinia.subfm.Sub.check.views.ProgramOptions;

import java.util.ArrayList;
import java.util.List;

public final class ProgramListAdapter extends BaseAdapter {
	private Context context;
	private long listId;
	private List programs;
	private ProgramOptions options;
	private long currentItemId;

	public ProgramListAdapter(Context context, long listId, ProgramOptions options) {
		this.context = context;
		this.listId = listId;
		programs = new ArrayList();
		programs.addAll(AppContext.getStorage().programStorage.getPrograms(listId));
		this.options = options;
	}

	@Override
	public final int getCount() {
		return programs.size();
	}

	@Override
	public final Object getItem(int position) {
		return position < getCount() ? programs.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position < getCount() ? ((Program) programs.get(position)).id : 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		ProgramItemView programItemView = null;
		if (view instanceof ProgramItemView)
			programItemView = (ProgramItemView) view;
		if (programItemView == null)
			programItemView = new ProgramItemView(context);
		long itemId = getItemId(position);
		Program program = AppContext.getStorage().programStorage.getProgram(itemId);
		if (program != null)
			programItemView.setProgram(program);
		Program current = PlayListManager.getPlayer().getCurrentProgram();
		currentItemId = current != null ? current.id : 0L;
		if (itemId == currentItemId)
			programItemView.setCanMarquee(true);
		else
			programItemView.setCanMarquee(false);
		programItemView.setProgramOptions(options);
		return programItemView;
	}

	@Override
	public final void notifyDataSetChanged() {
		programs.clear();
		programs.addAll(AppContext.getStorage().programStorage.getPrograms(listId));
		super.notifyDataSetChanged();
	}
}
