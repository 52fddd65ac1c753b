package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.check.adapters.ProgramCheckAdapter;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramListRequest;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.views.ContentViewCallback;

/**
 * Description: 模板 19 电台详情下方可滚动的节目列表；收到本电台的节目 (op 55) 时重新列出
 */
public class RadioInfoView extends ListView implements ContentViewCallback, RequestListener {

	private long radioId;
	private ProgramCheckAdapter adapter;

	public RadioInfoView(Context context) {
		super(context);
		AppContext.getNetwork().addListener(55, this);
	}

	public void setRadioId(long radioId) {
		this.radioId = radioId;
		adapter = new ProgramCheckAdapter(getContext(), radioId);
		setAdapter(adapter);
	}

	@Override
	public boolean isContentAtTop() {
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
	}

	@Override
	public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
		if (task instanceof GroupInfoRequest && adapter != null
				&& ((ProgramListRequest) ((GroupInfoRequest) task).reqResp.getRequest()).programId == radioId)
			adapter.notifyDataSetChanged();
	}
}
