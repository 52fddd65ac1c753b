package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.check.adapters.ProgramCheckAdapter;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.protocol.ResponseParser;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramListRequest;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.views.ContentViewCallback;

/**
 * Description: 模板 19 电台详情下方可滚动的节目列表：给定电台后请求它的节目，滚到底时请求下一页 10 个（同 EpisodeListAltFragment.loadMore）；
 * 收到本电台的节目 (op 55) 时重新列出
 */
public class RadioInfoView extends ListView implements ContentViewCallback, RequestListener, AbsListView.OnScrollListener {

	private long radioId;
	private ProgramCheckAdapter adapter;
	private GroupInfoRequest pendingRequest;
	private boolean isLastPage;

	public RadioInfoView(Context context) {
		super(context);
		AppContext.getNetwork().addListener(55, this);
	}

	public void setRadioId(long radioId) {
		this.radioId = radioId;
		adapter = new ProgramCheckAdapter(getContext(), radioId);
		setAdapter(adapter);
		setOnScrollListener(this);
		loadMore();
	}

	private void loadMore() {
		if (radioId > 0 && !isLastPage && pendingRequest == null) {
			Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
			pendingRequest = new GroupInfoRequest(radioId, adapter.getCount(), 10, album != null ? album.programStamp : 0);
			AppContext.getNetwork().send(pendingRequest);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount <= firstVisibleItem + visibleItemCount + 2)
			loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean isContentAtTop() {
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
	}

	@Override
	public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
		if (task == pendingRequest) {
			ResponseParser parser = (ResponseParser) pendingRequest.reqResp.getResponse();
			if ((errType == 0 || errType == 4) && errCode < 249 && parser.response != null && parser.response.hasRcode() && parser.response.rcode == 0)
				isLastPage = parser.response.getProgramsCount() < ((ProgramListRequest) pendingRequest.reqResp.getRequest()).limit;
			pendingRequest = null;
		}
		if (task instanceof GroupInfoRequest && adapter != null
				&& ((ProgramListRequest) ((GroupInfoRequest) task).reqResp.getRequest()).programId == radioId)
			adapter.notifyDataSetChanged();
	}
}
