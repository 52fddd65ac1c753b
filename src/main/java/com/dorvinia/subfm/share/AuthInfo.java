package com.dorvinia.subfm.share;

/**
 * 第三方平台的授权信息
 */
public final class AuthInfo {

    public String weiboId;

    public String token;

    public String nickname;

    public String icon;

    public Integer gender;

    /** 有效期（秒），0 为不过期 */
    public long expiresIn;

    /** 授权的时间（毫秒） */
    public long expiresTime;
}
