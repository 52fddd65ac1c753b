package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorrotix.fangfa.R;

/**
 * Description: 页面顶部的标题栏，左侧一个返回按钮
 */
public class SubTitleView extends RelativeLayout {

	private View leftButton;
	private TextView titleText;

	public SubTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.common_header, this);
		leftButton = findViewById(R.id.header_left_button);
		titleText = (TextView) findViewById(R.id.header_title);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}
}
