/*
 * Encodes a sync request: an optional last sync time, the logged-in user's sync key decoded from
 * Base64, and one SyncWrapper per syncItems entry with the key as cmd and the value as data, all
 * under the shared head. Each wrapper and the final message are checked for required fields first.
 */
package com.dorvinia.subfm.service.request;

import android.util.SparseArray;

import com.google.protobuf.UninitializedMessageException;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.proto.ProtoHead;
import com.dorvinia.subfm.proto.SyncSceneProto;
import com.dorvinia.subfm.proto.SyncSceneProtoBuilder;
import com.dorvinia.subfm.proto.SyncWrapper;
import com.dorvinia.subfm.proto.SyncWrapperBuilder;
import com.dorvinia.subfm.util.Base64Utils;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.util.database.UserInfo;

import java.util.List;

public final class SyncSceneRequest extends ProtoRequest {
	/**
	 * 上次同步服务器时间
	 */
	public long lastSyncTime;

	/**
	 * sync key
	 */
	public byte [] syncKey;

	/**
	 * 待同步的信息项
	 */
	public SparseArray<byte []> syncItems = new SparseArray<byte []>();
	
	@Override
	public final byte[] encode() {
	    Logger.info("write sync scene");
	    SyncSceneProtoBuilder builder = SyncSceneProto.newBuilder();
	    // Only positive times are sent; 0 leaves the field unset.
	    if (this.lastSyncTime > 0) {
	        builder.setLastSyncTime(this.lastSyncTime);
        }
		UserInfo user = AppContext.getStorage().userInfo;
		if (user.isLoggedIn()) {
			String skey = (String)user.getProperty(13, null);
			// For a logged-in user this overwrites syncKey on every encode; a null decode sends no
			// key, and for a logged-out user syncKey is never sent.
			syncKey = Base64Utils.decode(skey);
			if (syncKey != null) {
				Logger.debug("request sync key=%s", StringUtils.toHexString(syncKey));
				builder.setSyncKey(com.google.protobuf.ByteString.copyFrom(syncKey));
			}
		}
	    int size = syncItems.size();
	    // Visits indexes 0 to size-1; SparseArray keeps keys ascending, so {7: b, 3: a} goes out
	    // as cmd 3, then cmd 7.
	    for (int i = -1; ++i < size;) {
	    	int type = syncItems.keyAt(i);
	    	byte[] data = syncItems.valueAt(i);
	        // copyFrom copies the bytes, so later changes to the array do not reach the message.
	        SyncWrapperBuilder b1 = SyncWrapper.newBuilder()
	            .setCmd(type)
	            .setData(com.google.protobuf.ByteString.copyFrom(data));
	        builder.ensureItemsIsMutable();
	        List items = builder.items;
	        SyncWrapper item = b1.build();
	        // One wrapper missing required fields stops the whole encode.
	        if (!item.isInitialized()) {
	            throw new UninitializedMessageException(item);
	        }
	        items.add(item);
	    }

	    // set header
	    ProtoHead head = buildHead();
	    if (head == null) {
	        throw new NullPointerException();
	    }
	    builder.head = head;
	    builder.bits |= 1;

	    SyncSceneProto msg = builder.build();
	    if (!msg.isInitialized()) {
	        throw new UninitializedMessageException(msg);
	    }
	    return msg.toByteArray();
	}
}
