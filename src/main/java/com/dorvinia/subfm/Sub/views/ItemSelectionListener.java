package com.dorvinia.subfm.Sub.views;

/**
 * Description: 历史列表项的点击与勾选
 */
public interface ItemSelectionListener {

	void onPositionSelected(int position);

	void onSelectionToggled(boolean selected);
}
