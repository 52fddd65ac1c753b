/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: a music card.
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXMusicObject implements WXMediaMessage.IMediaObject {

	/** the page the card opens */
	public String musicUrl;

	public String musicLowBandUrl;

	/** the audio the card plays */
	public String musicDataUrl;

	public String musicLowBandDataUrl;
}
