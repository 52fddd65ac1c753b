package com.dorvinia.subfm.share;

import java.util.HashMap;

/**
 * 要分享的内容
 */
public interface ShareTarget {

    /** 分享到 channel（0 好友，1 朋友圈）的参数 */
    HashMap buildParams(int channel);

    /** 分享结束，释放内容 */
    void finish();
}
