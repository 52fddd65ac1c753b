package com.dorvinia.subfm.views;

/**
 * Description: 内容是否已滚动到顶部
 */
public interface ContentViewCallback {

	/**
	 * Answered from the current scroll position, each time it is asked.
	 */
	boolean isContentAtTop();
}
