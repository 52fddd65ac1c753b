/*
 * Shows categories in a pull-to-refresh grid set to four per row. onCreateView builds the grid and
 * adapter, registers this fragment as the grid's listener and posts GridRefreshRunnable 100 ms
 * later. onRefresh sends one request to a fixed address, and both of its listeners are built on a
 * GridDataCallback that fills the adapter. Taps go through GridItemClickListener.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.adapters.AudioItemAdapter;
import com.dorvinia.subfm.Sub.promo.CategoryCallback;
import com.dorvinia.subfm.Sub.promo.CategoryErrorListener;
import com.dorvinia.subfm.Sub.promo.CategoryResponseListener;
import com.dorvinia.subfm.Sub.promo.VersionRequest;
import com.dorvinia.subfm.activities.fragments.base.BaseFragment;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListGrid;
import com.dorvinia.subfm.views.XListViewListener;

public final class RadioGridFragment extends BaseFragment implements XListViewListener {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View radioListView = inflater.inflate(R.layout.a_sub_radiolist, null);
		this.gridView = (PullUpRefreshPullDownLoadingListGrid) radioListView.findViewById(R.id.grid_view);
		this.gridView.setXListViewListener(this);
		this.gridView.setPullLoadEnable(false);
		this.gridView.setRowCount(4);
		this.adapter = new AudioItemAdapter(getActivity());
		this.gridView.setAdapter(this.adapter);

		// Posting rather than calling directly means startRefresh runs only after onCreateView has
		// returned.
		LizhiFMApplication.mainHandler.postDelayed(new GridRefreshRunnable(this), 100L);

		this.gridView.setOnItemClickListener(new GridItemClickListener(this));
		return radioListView;
	}

	@Override
	public final void onRefresh() {
		String url = "http://preapp.ximalaya.com/index/943?version=1.0.2&device=android&scale=2";
		CategoryCallback callback = new GridDataCallback(this);
		CategoryResponseListener listener = new CategoryResponseListener(callback);
		CategoryErrorListener errorListener = new CategoryErrorListener(callback);
		// Added to the shared request queue from AppContext; the second constructor argument is
		// null.
		VersionRequest req = new VersionRequest(url, null, listener, errorListener);
		AppContext.getRequestQueue().add(req);
	}

	@Override
	public final void onLoadMore() {
	}

	/**
	 * Package-private so that GridDataCallback, GridItemClickListener and GridRefreshRunnable can
	 * reach the grid and adapter.
	 */
	PullUpRefreshPullDownLoadingListGrid gridView;
	AudioItemAdapter adapter;
}
