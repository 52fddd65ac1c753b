package com.dorvinia.subfm.Sub.views;

/**
 * Description: 迷你播放条换了节目
 */
public interface ProgramChangeCallback {

	void onProgramChange();
}
