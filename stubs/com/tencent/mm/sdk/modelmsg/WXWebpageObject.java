/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: a web page card.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * There is only the default constructor here, while the SDK also has one that takes the URL.
 */
public final class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
