package com.dorvinia.subfm.Sub.views;

/**
 * Description: 点击节目的播放按钮
 */
public interface PlayToggleListener {

	void onSelectPlay();
}
