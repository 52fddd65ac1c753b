/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: WeChat's answer to a request.
 * See openapi/WXApiStandIn for where it comes from.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Unlike the SDK's abstract BaseResp, this class is concrete and has no errStr.
 */
public class BaseResp {

	/** 0 when the user sent the message, -2 when the user cancelled, anything else an error */
	public int errCode;

	/** the transaction of the request this answers */
	public String transaction;
}
