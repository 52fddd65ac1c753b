package com.dorvinia.subfm.views;

/**
 * Description: 纵向滚动位置变化
 */
public interface OnYScrollChangedListener {

	void onYScrollChanged(int scrollY, int oldScrollY);
}
