/*
 * Shows stored radios as a three-column grid, with the first radio in a RadioInfoView header above
 * it. onCreate asks the base class for a page of 20 radios, reads up to 20 ids from storage, gives
 * the first to the header and the rest to the RadioGridAdapter, and turns off both pull gestures.
 * It then observes "radio_update_key", so later updates refresh the grid through onUpdate.
 * onDestroy removes the observer.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.adapters.RadioGridAdapter;
import com.dorvinia.subfm.Sub.check.views.RadioInfoView;
import com.dorvinia.subfm.Sub.check.views.SubCheckTopBarMusicPlayView;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListGrid;

import java.util.ArrayList;
import java.util.List;

public class SubTemplate20RadioListActivity extends BaseRadioActivity {
	RadioGridAdapter adapter;

	private PullUpRefreshPullDownLoadingListGrid listGrid;
	private RadioInfoView headerView;
	private TextView titleText;
	private SubCheckTopBarMusicPlayView musicPlayView;
	/**
	 * Lets the base class handle the update first, then redraws the grid; the null check covers a
	 * call made before onCreate has created the adapter.
	 */
	@Override
	public final void onUpdate(String key, Object obj) {
		super.onUpdate(key, obj);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_20_radiolistactivity);
		listGrid = (PullUpRefreshPullDownLoadingListGrid) findViewById(R.id.listview);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.radio_list));
		listGrid.setRowCount(3);
		listGrid.setPullLoadEnable(false);
		listGrid.setPullRefreshEnable(false);
		
		musicPlayView = (SubCheckTopBarMusicPlayView) findViewById(R.id.topbar_music_play_view);
		musicPlayView.setStyle(R.drawable.ic_topbar_index, R.color.subfm_color_yellow);
		listGrid.setOnItemClickListener(new RadioListItemClickListener(this));
		musicPlayView.setMusicPlayViewClickListener(new PlayingRadioOpenListener(this));
		
		headerView = new RadioInfoView(this);
		listGrid.addHeaderView(headerView);
		// The ids read just below reflect whatever storage holds at this moment.
		loadRadioPage(20);
		adapter = new RadioGridAdapter(this);
		// For example, ids [7, 8, 9] put 7 in the header and [8, 9] in the grid; an empty result
		// leaves the grid empty and gives the header id 0.
		List<Long> allRadioIds = AppContext.getStorage().radioStorage.getRadioIds(0, 20);
		List<Long> filterRadioIds = new ArrayList<Long>();
		long headRadioId = 0;
		if (allRadioIds.size() > 0) {
			for (int i = 0; i < allRadioIds.size(); i++) {
				if (i != 0) {
					filterRadioIds.add(allRadioIds.get(i));
				}
			}
			headRadioId = allRadioIds.get(0);
		}
		
		adapter.addRadios(filterRadioIds);
		listGrid.setAdapter(adapter);
		headerView.setRadioId(headRadioId);
		// Added only after the adapter exists; removed again in onDestroy.
		AppContext.getNotificationCenter().addObserver("radio_update_key", this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext.getNotificationCenter().removeAll(this);
	}
}
