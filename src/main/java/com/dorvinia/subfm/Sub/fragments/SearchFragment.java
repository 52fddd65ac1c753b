package com.dorvinia.subfm.Sub.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvinia.subfm.activities.fragments.base.BaseFragment;

/**
 * Description: 模板 22 首页的第一页“搜索”。代码里没有交给它的事，只是一个空白页
 */
public final class SearchFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return new FrameLayout(getActivity());
	}
}
