package com.dorvinia.subfm.Sub.views;

/**
 * Description: 标签或页码切换
 */
public interface IndexChangeListener {

	void onIndexChanged(int index);
}
