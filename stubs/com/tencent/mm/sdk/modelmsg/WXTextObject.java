/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: a text message.
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;

	/**
	 * This is the only constructor here, while the SDK also has a no-argument one.
	 */
	public WXTextObject(String text) {
		this.text = text;
	}
}
