package com.dorvinia.subfm.Sub.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.activitis.RadioInfoActivity;
import com.dorvinia.subfm.Sub.history.RadioHistoryAdapter;
import com.dorvinia.subfm.activities.fragments.base.BaseFragment;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.sync.ProgramInfoRequest;

import java.util.List;

import lorrotix.fangfa.R;

/**
 * Description: 首页的电台列表：本地保存的电台，自有服务器的电台向服务器取信息（命令字 0x36）后显示；点电台打开电台详情
 */
public final class RadioGroupListFragment extends BaseFragment implements RequestListener, Observer, AdapterView.OnItemClickListener {

	private RadioHistoryAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.sub_fragment_radio_group_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.list_view);
		adapter = new RadioHistoryAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		AppContext.getNetwork().addListener(54, this);
		AppContext.getNotificationCenter().addObserver("radio_ids_back", this);
		loadRadios();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppContext.getNetwork().removeListener(54, this);
		AppContext.getNotificationCenter().removeObserver("radio_ids_back", this);
	}

	private void loadRadios() {
		List radioIds = AppContext.getStorage().radioStorage.getRadioIds(0, 100);
		adapter.setData(radioIds);
		for (Object id : radioIds) {
			Album album = AppContext.getStorage().radioStorage.getRadio(((Long) id).longValue());
			if (album != null && album.platId == 0)
				AppContext.getNetwork().send(new ProgramInfoRequest(album.id, album.radioStamp));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Album album = AppContext.getStorage().radioStorage.getRadio(id);
		if (album != null)
			startActivity(RadioInfoActivity.createIntent(getActivity(), album.id, album.platId));
	}

	@Override
	public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public Context getObserverContext() {
		return getActivity();
	}

	/** 服务器给了新的电台列表 */
	@Override
	public void onUpdate(String key, Object data) {
		loadRadios();
	}
}
