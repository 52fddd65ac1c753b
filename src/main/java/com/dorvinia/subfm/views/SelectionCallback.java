package com.dorvinia.subfm.views;

/**
 * Description: 下载列表项的点击与勾选
 */
public interface SelectionCallback {

	void onDownloadProgress(int position);

	void onSelectionToggled(boolean selected);
}
