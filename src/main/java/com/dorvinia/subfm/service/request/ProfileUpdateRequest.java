/*
 * Encodes a profile update: user id and gender are always written, while nickname, avatar URL and
 * signature are written only when non-empty, each by storing the value and setting its presence
 * bit. The shared head is attached last, and the built message is checked for required fields.
 */
package com.dorvinia.subfm.service.request;

import com.google.protobuf.UninitializedMessageException;
import com.dorvinia.subfm.proto.ProfileUpdateProto;
import com.dorvinia.subfm.proto.ProfileUpdateProtoBuilder;
import com.dorvinia.subfm.proto.ProtoHead;
import com.dorvinia.subfm.util.StringUtils;

/**
 * 个人资料更新接口
 */
public final class ProfileUpdateRequest extends ProtoRequest {

    /** 用户Uid */
    public long userId;
    
    /** 昵称 */
    public String nickname;
    
    /** 性别 */
    public int gender;
    
    /** 头像*/
    public String avatarUrl;
    
    /** 签名 */
    public String signature;
    
	@Override
	public final byte[] encode() {
        ProfileUpdateProtoBuilder builder = ProfileUpdateProto.newBuilder();
        
        // Written even when 0, unlike the string fields.
        builder.setUserId(userId);
        if (!StringUtils.isEmpty(this.nickname)) {
        	String nickname = this.nickname;
        	if (nickname == null) {
        		throw new NullPointerException();
        	}
        	// Presence bits are 4 for nickname, 0x10 for avatarUrl and 0x20 for signature; bit 1
        	// marks the head below.
        	builder.bits |= 4;
        	builder.nickname = nickname;
        }
        builder.setGender(gender);
        if (!StringUtils.isEmpty(this.avatarUrl)) {
        	String avatarUrl = this.avatarUrl;
        	if (avatarUrl == null) {
        		throw new NullPointerException();
        	}
        	builder.bits |= 0x10;
        	builder.avatarUrl = avatarUrl;
        }
        if (!StringUtils.isEmpty(this.signature)) {
        	String signature = this.signature;
        	if (signature == null) {
        		throw new NullPointerException();
        	}
        	builder.bits |= 0x20;
        	builder.signature = signature;
        }
        // set header
        ProtoHead head = buildHead();
        // A null head would leave the message uninitialized, so it fails here instead.
        if (head == null) {
            throw new NullPointerException();
        }
        builder.head = head;
        builder.bits |= 1;
        
        ProfileUpdateProto msg = builder.build();
        if (!msg.isInitialized()) {
            throw new UninitializedMessageException(msg);
        }
        return msg.toByteArray();
	}
}
