package com.dorvinia.subfm.share;

/**
 * 分享的结果：platId 为平台 id，target 为分享的内容，text 为平台报回的说明
 */
public interface ShareCallback {

    void onShareComplete(int platId, ShareTarget target, String text);

    void onShareError(int platId, ShareTarget target, String text);

    void onShareCancel(int platId, ShareTarget target, String text);
}
