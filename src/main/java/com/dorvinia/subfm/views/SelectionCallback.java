package com.dorvinia.subfm.views;

/**
 * Description: 列表项（已下载、播放历史）的按钮与勾选：按钮报告行号，勾选报告选中与否
 */
public interface SelectionCallback {

	/**
	 * position is the row position stored in the button's tag.
	 */
	void onPositionSelected(int position);

	void onSelectionToggled(boolean selected);
}
