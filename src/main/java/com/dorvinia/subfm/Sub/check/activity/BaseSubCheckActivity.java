/*
 * Shows a paged list of radio ids from local storage, 15 per page, and once storage runs out it
 * sends saved search keywords one at a time. A successful search switches back to storage paging
 * so newly stored radios can be listed. Each listed radio with platId 0 gets a program-info
 * request (op 54); a successful reply posts an update notice and redraws the adapter.
 * Pull-to-refresh sends group-info requests, and an op 55 reply records the refresh time and stops
 * the indicator. Subclasses must set mAdapter and listView before calling initSearchQueue, and
 * listeners for ops 54 and 55 live from onCreate to onDestroy.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.check.ModelAdapterBase;
import com.dorvinia.subfm.Sub.search.SearchResult;
import com.dorvinia.subfm.Sub.search.SearchResultListener;
import com.dorvinia.subfm.Sub.search.request.SearchRequester;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.dialog.PromptDialogs;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.SearchKeyword;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.dorvinia.subfm.views.RefreshListView;
import com.dorvinia.subfm.views.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class BaseSubCheckActivity extends BaseActivity implements SearchResultListener,
		RequestListener, XListViewListener {
	/**
	 * True while pages still come from local storage; false once a short page is seen, which hands
	 * paging to the search queue.
	 */
	private boolean mIsHasLoadAll = true;
	/**
	 * Saved search keywords waiting to be sent; null until initSearchQueue builds it.
	 */
	private Queue<SearchKeyword> mQuene;
	/**
	 * Set while a search request is out, so only one search runs at a time; onSearchResult clears
	 * it.
	 */
	private boolean mIsRequestingSearchingData;
	private boolean mIsLoaded;
	protected ModelAdapterBase mAdapter;
	protected RefreshListView listView;
	/**
	 * Storage offset for the next page, taken from the adapter's item count after each page.
	 */
	private int mCurCount;

	/**
	 * Requests program info only for a positive id whose album is stored and has platId 0, passing
	 * the album's radioStamp.
	 */
	private static void loadRadioChartList(long id) {
		if (id > 0) {
			Album album = AppContext.getStorage().radioStorage.getRadio(id);
			if (album != null) {
				if (album.platId == 0) {
					ProgramInfoRequest requester = new ProgramInfoRequest(id,
							album != null ? album.radioStamp : 0);
					AppContext.getNetwork().send(requester);
				}
			}
		}
	}

	/**
	 * Example with 20 stored ids: the first call gets 15 and stays in storage mode. The next call
	 * reads from the adapter's count, gets 5 (fewer than 15) and switches to search mode. Later
	 * calls poll one keyword each.
	 */
	private void loadDataByPage() {
		boolean bIsHasLoadAllData = false;
		if (mIsHasLoadAll) {
			List<Long> list = AppContext.getStorage().radioStorage.getRadioIds(mCurCount,
					15);
			if (mAdapter != null) {
				mAdapter.setItems(list);
			}

			for (Long id : list) {
				loadRadioChartList(id);
			}
			if (list.size() < 15) {
				mIsHasLoadAll = false;
				Logger.debug("YKS loadDataByPage mIsHasMoreData = false");
			} else {
				mIsHasLoadAll = true;
			}
			mCurCount = mAdapter.getItems().size();
		} else {
			// A search already pending means this load-more does nothing; the result callback
			// drives the next page.
			if (mIsRequestingSearchingData) {
				Logger.debug("YKS loadDataByPage mIsRequestingSearchingData = true");
				return;
			}
			SearchKeyword search = mQuene.poll();
			Logger.debug("YKS loadDataByPage poll Quene" + mQuene.size());
			if (search != null) {
				if (search != null) {
					Logger.debug("YKS sendPlatSearchRequest");
					mIsRequestingSearchingData = true;
					SearchRequester.sendRequest(search, this);
				}
			}
		}
		// Pull-load is turned off only when storage is exhausted, no keywords remain and no search
		// is pending.
		if (!mIsHasLoadAll && mQuene.isEmpty() && !mIsRequestingSearchingData) {
			bIsHasLoadAllData = true;
			Logger.debug("YKS isHasLoadAllData = true");
		}

		if (bIsHasLoadAllData) {
			listView.setPullLoadEnable(false);
			Logger.debug("YKS HasLoadAllData");
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * Handles replies for the ops registered in onCreate; the casts below assume an op 54 task is
	 * a ProgramInfoRequest.
	 */
	@Override
	public final void onTaskResult(final int errType, final int errCode,
			final String errMsg, NetworkTask task) {
		if (task != null) {
			switch (task.getOp()) {
			case 54: {
				// Replies with an errType other than 0 or 4, or an errCode of 249 or more, are
				// ignored.
				if ((errType != 0 && errType != 4)
						|| errCode >= 249) {
					break;
				}
				ProgramInfoRequest request = (ProgramInfoRequest) task;
				PlaybackSession playbackSession = ((PlayerResponse) request.reqResp
						.getResponse()).response;
				ProgramDetailRequest pdRequest = (ProgramDetailRequest) request.reqResp
						.getRequest();
				// The radio id is read from the request's programId field.
				long radioId = pdRequest.programId;
				if (playbackSession == null || !playbackSession.hasRcode()) {
					return;
				}

				// Only rcode 0 acts: it posts the album's update key and redraws the list.
				switch (playbackSession.rcode) {
				case 0:
					AppContext.getNotificationCenter().post(Album.getUpdateKey(radioId), null);
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
			case 55: {
				// Stores the current time, reads it back and shows it as HH:mm above the list
				// before ending the refresh.
				App.context.getSharedPreferences(App.getPrefsName(), MODE_PRIVATE)
						.edit()
						.putLong(
								"sub_home_radio_list_last_refresh_time",
								System.currentTimeMillis()).commit();
				long ms = App.context.getSharedPreferences(App.getPrefsName(), MODE_PRIVATE).getLong(
						"sub_home_radio_list_last_refresh_time", 0l);
				Date ld = new Date(ms);
				String time = new SimpleDateFormat("HH:mm").format(ld);

				listView.setRefreshTime(time);
				listView.stopRefresh();
				break;
			}
			}
		}
	}

	@Override
	public final void onSearchResult(SearchResult result) {
		// Cleared before the code check so a failed search does not block later ones; on failure
		// the next load-more polls the next keyword.
		mIsRequestingSearchingData = false;
		if (result.code == 200) {
			mIsHasLoadAll = true;
			loadDataByPage();
		}
	}

	/**
	 * Sends one group-info request for each of the first 12 stored radios whose album is found.
	 * The offset is the number of programs already stored, the count is 10, and the album's
	 * programStamp is passed.
	 */
	@Override
	public final void onRefresh() {
		List<Long> groupChartList = AppContext.getStorage().radioStorage.getRadioIds(0,
				12);
		// Nothing is sent when storage is empty, so the indicator is stopped here.
		if (groupChartList.size() == 0) {
			listView.stopRefresh();
		} else {
			for (Long id : groupChartList) {
				Album a = AppContext.getStorage().radioStorage.getRadio(id);
				int curCount = AppContext.getStorage().programStorage.getPrograms(id)
						.size();

				if (a != null) {
					int groupType = a.programStamp;
					GroupInfoRequest requester = new GroupInfoRequest(id,
							curCount, 10, groupType);
					AppContext.getNetwork().send(requester);
				}
			}
		}
		// Also re-requests program info for every radio currently in the adapter.
		for (Long id : mAdapter.getItems()) {
			loadRadioChartList(id);
		}
	}

	protected final void initSearchQueue() {
		List<SearchKeyword> l = AppContext.getStorage().searchHistory.getSearchHistory();
		// Copies the stored history into its own queue, so polling does not change the history
		// list.
		mQuene = new LinkedList<SearchKeyword>(l);
		// Loads the first page; mAdapter and listView must already be set.
		loadDataByPage();
		mIsLoaded = true;
	}

	@Override
	public final void onLoadMore() {
		loadDataByPage();
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation through an exit dialog instead of closing at once.
		PromptDialogs.createExitDialog(this, new ConfirmClickListener(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getNetwork().addListener(54, this);
		AppContext.getNetwork().addListener(55, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext.getNetwork().removeListener(54, this);
		AppContext.getNetwork().removeListener(55, this);
	}
}
