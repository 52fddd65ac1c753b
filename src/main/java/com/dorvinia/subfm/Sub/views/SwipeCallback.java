package com.dorvinia.subfm.Sub.views;

/**
 * Description: 左右滑动手势
 */
public interface SwipeCallback {

	void onSwipeRight();

	void onSwipeLeft();
}
