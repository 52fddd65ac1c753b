package com.dorvinia.subfm.activities.fragments.base;

import android.support.v4.app.Fragment;

/**
 * Description:重载V4.Fragment基类，从父类直接调用方法
 */

public class BaseFragment extends Fragment {

	@Override
	public void h() {
		super.h();
	}

	@Override
	public final void i() {
		super.i();
	}
}
