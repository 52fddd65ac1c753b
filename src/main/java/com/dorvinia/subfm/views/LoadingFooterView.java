package com.dorvinia.subfm.views;

import android.content.Context;
import android.widget.LinearLayout;

import lorrotix.fangfa.R;

/**
 * Description: 列表底部“加载中”的一行
 */
public class LoadingFooterView extends LinearLayout {

	public LoadingFooterView(Context context) {
		super(context);
		inflate(context, R.layout.view_list_footer_loading, this);
	}
}
