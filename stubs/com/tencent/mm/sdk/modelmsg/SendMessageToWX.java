/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: the "send a message" request.
 * See openapi/WXApiStandIn for what the stand-in does with it.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

	/**
	 * The SDK's WXSceneSession and WXSceneTimeline constants are not here, so scene takes a plain
	 * int.
	 */
	public static class Req extends BaseReq {

		public WXMediaMessage message;

		/** 0: to a friend (chat), 1: to Moments */
		public int scene;
	}
}
