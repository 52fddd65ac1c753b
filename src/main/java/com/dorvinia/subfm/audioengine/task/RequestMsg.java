package com.dorvinia.subfm.audioengine.task;

import android.os.Bundle;

import java.util.HashMap;

/**
 * 一次网络请求的参数：地址、方法、请求头和附加数据
 */
public final class RequestMsg {

    public String url;
    public String xml;
    public String method = "GET";
    public String statInfo; // "radioId,programId"，用于统计
    public int index;
    public int rate;
    public byte[] postData;
    public HashMap<String, String> head = new HashMap<String, String>();
    public Bundle extras;

    public RequestMsg(String url) {
        this.url = url;
    }

    public final void setHeader(String name, String value) {
        head.put(name, value);
    }
}
