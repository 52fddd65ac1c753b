package com.dorvinia.subfm.Sub.activitis;

import android.view.View;
import android.widget.AdapterView;

import com.dorvinia.subfm.Sub.check.views.ProgramItemView;

import lorrotix.fangfa.R;

/**
 * Description: 点节目这一行，等于点它的播放按钮
 */
final class RadioInfoProgramClickListener implements AdapterView.OnItemClickListener {

	final RadioInfoActivity activity;

	RadioInfoProgramClickListener(RadioInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		// Only program rows react, and they go through the row's own play button so both paths
		// behave the same.
		if (view instanceof ProgramItemView) {
			view.findViewById(R.id.program_playorpause_btn).performClick();
		}
	}
}
