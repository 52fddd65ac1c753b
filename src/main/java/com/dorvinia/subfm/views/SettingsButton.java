package com.dorvinia.subfm.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorrotix.fangfa.R;

/**
 * Description: 设置页的一行：标题、中间文字与右侧内容
 */
public class SettingsButton extends RelativeLayout {

	private TextView titleText;
	private TextView middleText;
	private TextView contentText;

	public SettingsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.sub_settings_item_view, this);
		titleText = (TextView) findViewById(R.id.sub_setting_item_title);
		middleText = (TextView) findViewById(R.id.sub_setting_item_middle_text);
		contentText = (TextView) findViewById(R.id.sub_setting_item_content);
	}

	public static SettingsButton create(Activity activity, int viewId, ButtonStyle style) {
		SettingsButton button = (SettingsButton) activity.findViewById(viewId);
		button.setBackgroundResource(style == ButtonStyle.LAST ? R.drawable.sub_setting_button_last_selector
				: R.drawable.sub_setting_button_selector);
		return button;
	}

	public void setButtonTitle(int resId) {
		titleText.setText(resId);
	}

	public void setButtonText(String text) {
		contentText.setText(text);
	}

	public void setMiddleText(String text) {
		middleText.setText(text);
	}
}
