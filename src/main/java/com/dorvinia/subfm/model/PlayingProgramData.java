package com.dorvinia.subfm.model;

/**
 * Description: 交给播放器的正在播放节目的信息
 */
public final class PlayingProgramData {

	public String albumName;
	public long radioId;
	public String localPath;
	public String title;
	public String audioUrl;
	public String categoryName;
	public boolean playNow;
	public boolean fromRadio;
	/** "radioId,programId" */
	public String playingProgramId;

	public String getPlayingProgramId() {
		return playingProgramId;
	}
}
