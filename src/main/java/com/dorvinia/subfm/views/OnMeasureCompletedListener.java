package com.dorvinia.subfm.views;

/**
 * Description: 测量完成
 */
public interface OnMeasureCompletedListener {

	void onMeasureCompleted();
}
