package com.dorvinia.subfm.share;

/**
 * 平台报回分享的结果：id 为平台 id，from 为结果的来源说明
 */
public interface StateListener {

    void onSuccess(int id, String from);

    void onError(int id, String from);

    void onCancel(int id, String from);
}
