/*
 * Shows one slice of the stored radios in a two-column pull-to-refresh grid, selected by the
 * "item_index" extra. loadRadioIds keeps every 24th of up to 300 stored ids, and sends a
 * ProgramInfoRequest for each kept radio whose album has platId 0. The activity listens for
 * network ops 54 and 55 and the "radio_ids_back" notification. It also posts a refresh runnable
 * after 300 ms. A refresh sends GroupInfoRequests for the first 12 stored radios and re-sends the
 * info requests. Op 54 results post album updates, and op 55 results record and show the refresh
 * time. onDestroy removes every listener added in onCreate, plus the adapter's observers.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.adapters.RadioListAdapter;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListGrid;
import com.dorvinia.subfm.views.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubTemplate22RadiolistActivity extends BaseActivity 
implements RequestListener, Observer,XListViewListener{
	PullUpRefreshPullDownLoadingListGrid listView;
	RadioListAdapter adapter;
	private int itemIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0; createIntent writes the extra only for positive values.
		itemIndex = getIntent().getIntExtra("item_index",0);
		setContentView(R.layout.template_22_radiolistactivity);
		listView = (PullUpRefreshPullDownLoadingListGrid) findViewById(R.id.xlistview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setRowCount(2);
		adapter = new RadioListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SubTemplate22RadioItemClickListener(this));
		loadRadioIds();
		AppContext.getNetwork().addListener(54, this);
		AppContext.getNetwork().addListener(55, this);
		AppContext.getNotificationCenter().addObserver("radio_ids_back", this);
		LizhiFMApplication.mainHandler.postDelayed(new SubTemplate22RefreshRunnable(this), 300);
	}
	
	// Picks every 24th radio, offset by this page's item index.
	private void loadRadioIds() {
		List<Long> radioIds = AppContext.getStorage().radioStorage.getRadioIds(0, 300);
		List<Long> outputRadioIds = new ArrayList<Long>();
		final int size = radioIds.size();
		for (int index = 0; index < size; index++) {
			// With itemIndex 1, positions 0, 24, 48… are kept; with 0, positions 23, 47…; any
			// itemIndex of 24 or more, or below 0, matches nothing, since the remainder is always
			// 0–23.
			if ((index + 1) % 24 == itemIndex) {
				outputRadioIds.add(radioIds.get(index));
				Logger.debug("ZPW template dispatch radio Id id = %s  index = %s",radioIds.get(index),index);
			}
		}
		adapter.setRadioIds(outputRadioIds);
		dispatchRadioStats(outputRadioIds);
	}

	/**
	 * Skips ids of 0 or less, and radios absent from storage or with a non-zero platId; the
	 * album's radioStamp is sent with the id.
	 */
	private static void dispatchRadioStat(long id) {
		if (id > 0) {
			int index = 0;
			Album album = AppContext.getStorage().radioStorage.getRadio(id);
			if (album!= null && album.platId == 0) {
				index = album != null ? album.radioStamp : index;
				ProgramInfoRequest request = new ProgramInfoRequest(id, index);
				AppContext.getNetwork().send(request);
			}
		}
	}
	
	private static void dispatchRadioStats(List<Long> albums) {
		for (Long rawId : albums) {
			dispatchRadioStat(rawId);
		}
	}

	@Override
	public final void onRefresh() {
		@SuppressWarnings("unchecked")
		List<Long> radios = AppContext.getStorage().radioStorage.getRadioIds(0,12);
		// With no stored radios, the refresh indicator stops at once; otherwise it stops when an
		// op 55 result arrives.
		if (radios.size() == 0) {
			listView.stopRefresh();
		}else {
			for (Long rawId : radios) {
				final long id = rawId;
				Album album = AppContext.getStorage().radioStorage.getRadio(id);
				// The count of programs already stored for this radio is sent along with 10 and
				// the album's programStamp.
				final int programCount = AppContext.getStorage().programStorage.getPrograms(id).size();
				if (album != null) {
					final int programStamp = album.programStamp;
					GroupInfoRequest groupInfoRequest = new GroupInfoRequest(id, programCount, 10, programStamp);
					AppContext.getNetwork().send(groupInfoRequest);
				}
			}
		}
		// Runs on every refresh, re-requesting info for each radio the adapter currently shows.
		for (Long rawId : (List<Long>) adapter.radioIds) {
			final long id = rawId;
			dispatchRadioStat(id);
		}
	}

	@Override
	public final void onLoadMore() {
		Logger.debug("ZPW onLoadMore");
	}

	@Override
	public final void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
		if (task != null) {
			switch(task.getOp()) {
			case 54:
				// Only results with errType 0 or 4 and errCode below 249 are read; of the response
				// codes, only rcode 0 posts the album update key.
				if ((errType == 0 || errType == 4) && errCode < 249) {
					ProgramInfoRequest programInfoRequest = (ProgramInfoRequest) task;
					PlaybackSession ps = ((PlayerResponse) programInfoRequest.reqResp.getResponse()).response;
					// The update key is built from the id stored on the original request.
					long requestId = ((ProgramDetailRequest) programInfoRequest.reqResp.getRequest()).programId;
					if (ps != null && ps.hasRcode()) {
						switch (ps.rcode){
						case 0:
							AppContext.getNotificationCenter().post(Album.getUpdateKey(requestId), (Object) null);
							break;
						}
					}
				}
				break;
			case 55:
					// The time is written, then read back and shown as local hours and minutes,
					// e.g. "14:05", before the refresh indicator is stopped.
					App.context.getSharedPreferences(App.getPrefsName(), MODE_PRIVATE).edit().putLong("sub_home_radio_list_last_refresh_time",
							System.currentTimeMillis()).commit();
					long time = App.context.getSharedPreferences(App.getPrefsName(), MODE_PRIVATE).getLong(
							"sub_home_radio_list_last_refresh_time", 0);
					SimpleDateFormat format = new SimpleDateFormat("HH:mm");
					Date d1 = new Date(time);
					String t1 = format.format(d1);
					listView.setRefreshTime(t1);
					listView.stopRefresh();
				break;
			}
		}
	}

	@Override
	public final void onUpdate(String dispatchType, Object data) {
		if ("radio_ids_back".equals(dispatchType)) {
			// The list is reloaded only while the adapter is empty, so a late id delivery never
			// replaces a list already on screen.
			if (adapter.getCount() == 0) {
				loadRadioIds();
			}
		}
	}

	@Override
	public Context getObserverContext() {
		return this;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppContext.getNetwork().removeListener(54, this);
		AppContext.getNetwork().removeListener(55, this);
		AppContext.getNotificationCenter().removeObserver("radio_ids_back", this);
		// Also removes any notification observers registered under the adapter.
		AppContext.getNotificationCenter().removeAll(adapter);
	}

	public static Intent createIntent(Context context, int itemIndex) {
		ActivityIntentBuilder builder = new ActivityIntentBuilder(context, SubTemplate22RadiolistActivity.class);
		// Index 0 is left out of the intent, and onCreate reads 0 as the default anyway.
		if (itemIndex > 0) {
			builder.putExtra("item_index", itemIndex);
		}
		return builder.intent;
	}
}
