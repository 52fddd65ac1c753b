/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: a request to WeChat.
 * See openapi/WXApiStandIn for what the stand-in does with it.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Unlike the SDK's BaseReq, this one has no getType() or checkArgs().
 */
public abstract class BaseReq {

	/** the caller's tag for the request; WeChat's answer carries it back */
	public String transaction;
}
