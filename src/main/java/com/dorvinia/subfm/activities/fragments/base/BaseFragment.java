package com.dorvinia.subfm.activities.fragments.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description:重载V4.Fragment基类，从父类直接调用方法
 */

public class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(inflater, container);
	}

	/* 子类在这里创建界面 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}
}
