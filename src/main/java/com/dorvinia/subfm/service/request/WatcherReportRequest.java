/*
 * Serializes a watcher report whose builder callers fill through the public report field. encode
 * attaches the shared head, logs chosen fields of each entry by actionId, then builds and checks
 * the message; calling it again rebuilds from the same entries with a fresh head.
 */
package com.dorvinia.subfm.service.request;

import com.google.protobuf.UninitializedMessageException;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.proto.ProtoHead;
import com.dorvinia.subfm.proto.WatcherDataProto;
import com.dorvinia.subfm.proto.WatcherReportProto;
import com.dorvinia.subfm.proto.WatcherReportProtoBuilder;

import java.util.Collections;
import java.util.List;

public final class WatcherReportRequest extends ProtoRequest {
	public WatcherReportProtoBuilder report = WatcherReportProto.newBuilder();

	@Override
	public final byte[] encode() {
		// set header
		ProtoHead head = buildHead();
		if (head == null) {
			throw new NullPointerException();
		}
		report.head = head;
		report.bits |= 1;
		// Read-only view of the builder's items for the logging pass.
		List<WatcherDataProto> list = Collections.unmodifiableList(report.items);
		for (int i = 0; i < list.size(); i++) {
			WatcherDataProto wd = list.get(i);
			// Null entries are skipped only in logging; they stay in the builder.
			if (wd == null) {
				continue;
			}
			// Only actionIds 10502, 10501 and 10601 are logged, each with its own fields; other
			// entries are sent unlogged.
			if (wd.actionId == 10502) {
				Logger.info("watcher data actionId=%s," +
						"Time=%s,NetType=%s，ErrType=%s，ErrCode=%s," +
						"Op=%s，Ip=%s,Port=%s,IfSuc=%s", wd.actionId,
						wd.time, wd.netType, wd.errType, wd.errCode, wd.op, wd.ip, wd.port,
						wd.ifSuc);
			} else if (wd.actionId == 10501) {
				Logger.info("watcher data actionId=%s," +
						"Time=%s,Cost=%s，ErrType=%s，ErrCode=%s," +
						"UploadSize=%s，Speed=%s,Id=%s,IfSuc=%s", wd.actionId,
						wd.time, wd.cost, wd.errType, wd.errCode, wd.uploadSize, wd.speed, wd.id,
						wd.ifSuc);
			} else if (wd.actionId == 10601) {
				Logger.info("watcher data actionId=%s," +
						"Time=%s,InterruptCount=%s,material=%s", wd.actionId,
						wd.time, wd.interruptCount, wd.material);
			}
		}
		WatcherReportProto msg = report.build();
		if (!msg.isInitialized()) {
			throw new UninitializedMessageException(msg);
		}
		return msg.toByteArray();
	}
}
