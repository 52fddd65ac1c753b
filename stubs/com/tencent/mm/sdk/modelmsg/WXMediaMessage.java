/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: the message a request sends.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * IMediaObject is empty here, while the SDK's declares serialize, unserialize, type and checkArgs.
 */
public final class WXMediaMessage {

	/** what the message carries: music, a web page or text */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;

	public String title;

	public String description;

	/** the thumbnail's image bytes */
	public byte[] thumbData;
}
