package com.dorvinia.subfm.Sub.fragments;

/**
 * Description: 分页切换后的回调，由FragmentPageAdapter调用
 */
public abstract class PageChangeCallback {

	public abstract void onPageSelected(int position);
}
