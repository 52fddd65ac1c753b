package com.dorvinia.subfm.views;

/**
 * Description: 滚动之前的回调，返回true表示已处理、不再滚动
 */
public interface OnBeforeYScrollListener {

	boolean onBeforeYScroll(int dy, int scrollY);
}
