package com.dorvinia.subfm.Sub.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.activitis.RadioInfoActivity;
import com.dorvinia.subfm.Sub.check.ImageItemAdapter;
import com.dorvinia.subfm.Sub.search.SearchResult;
import com.dorvinia.subfm.Sub.search.SearchResultListener;
import com.dorvinia.subfm.Sub.search.request.SearchRequester;
import com.dorvinia.subfm.activities.fragments.base.BaseFragment;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.SearchKeyword;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Description: 模板 22 首页的第一页“搜索”：打开时把存下的关键词 (plat_search) 逐个交给 SearchRequester 到外部平台搜索，
 * 列出找到的外部电台（名称、节目数、封面），点一个打开它的电台页
 */
public final class SearchFragment extends BaseFragment implements SearchResultListener, AdapterView.OnItemClickListener {

	private Queue<SearchKeyword> keywords;
	private ImageItemAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		ListView listView = new ListView(getActivity());
		adapter = new ImageItemAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		keywords = new LinkedList<SearchKeyword>(AppContext.getStorage().searchHistory.getSearchHistory());
		searchNext();
		return listView;
	}

	private void searchNext() {
		SearchKeyword keyword = keywords.poll();
		if (keyword != null) {
			SearchRequester.sendRequest(keyword, this);
		}
	}

	@Override
	public void onSearchResult(SearchResult result) {
		if (result.code == 200) {
			List<Long> found = new ArrayList<Long>();
			for (Object id : AppContext.getStorage().radioStorage.getRadioIds(0, -1)) {
				Album album = AppContext.getStorage().radioStorage.getRadio((Long) id);
				if (album != null && album.platId != 0 && !adapter.getItems().contains(id)) {
					found.add((Long) id);
				}
			}
			adapter.setItems(found);
		}
		searchNext();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Album album = AppContext.getStorage().radioStorage.getRadio(id);
		if (album != null) {
			startActivity(RadioInfoActivity.createIntent(getActivity(), album.id, album.platId));
		}
	}
}
