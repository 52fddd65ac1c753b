/*
 * Base for protobuf requests: subclasses fill their fields and call buildHead from encode to
 * attach a ProtoHead holding session id, device id, app version, channel and app id. Null strings
 * stay unset; for a logged-in user the head also carries the user id and a token.
 */
package com.dorvinia.subfm.service.request;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.routing.SubTextConfig;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.proto.ProtoHead;
import com.dorvinia.subfm.proto.ProtoHeadBuilder;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.util.database.UserInfo;

public abstract class ProtoRequest {
	/** sessionId */
	public int sessionId;

	public String deviceId;

	public String appVersion;

	public String channel;

	public final ProtoHead buildHead() {
        // An empty device id is only logged; the head is still built.
        if (StringUtils.isEmpty(deviceId)) {
            Logger.info("ITClient pbHead deviceId is null!");
        }
        ProtoHeadBuilder builder = ProtoHead.newBuilder();
        builder.setSessionId(sessionId);
        if (deviceId != null) {
            builder.setDeviceId(deviceId);
        }
        if (appVersion != null) {
            builder.setAppVersion(appVersion);
        }
        if (channel != null) {
            builder.setChannel(channel);
        }
        builder.setPageSize(SubTextConfig.getAppId());

        UserInfo user = AppContext.getStorage().userInfo;
        // Token comes from stored property 14.
        if (user.isLoggedIn()) {
        	builder.setUserId(user.userId);
        	builder.setToken((String)user.getProperty(14, null));
        }
        return builder.build();
	}
	
	/**
     * 将请求对象数据进行编码
     */
    public byte [] encode() {
        // The base returns an empty, non-null array.
        return new byte[0];
    }
}
