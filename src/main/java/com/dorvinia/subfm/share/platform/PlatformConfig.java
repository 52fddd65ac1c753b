package com.dorvinia.subfm.share.platform;

import org.w3c.dom.Element;

/**
 * assets/share.xml 中的一个 &lt;platform&gt;：id、name、type（22 微信好友，23 朋友圈）、enabled、appId
 */
public final class PlatformConfig {
    public final int id;
    public final String name;
    public final int type;
    public final boolean enabled;
    public final String appId;

    public PlatformConfig(Element element) {
        id = Integer.parseInt(element.getAttribute("id"));
        name = element.getAttribute("name");
        type = Integer.parseInt(element.getAttribute("type"));
        enabled = Boolean.parseBoolean(element.getAttribute("enabled"));
        appId = element.getAttribute("appId");
    }
}
