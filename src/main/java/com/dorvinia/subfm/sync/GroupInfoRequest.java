/*
 * Fetches one page of programs for a radio under command 55 and mirrors the result into local
 * storage. The constructor captures the paging arguments, and doScene copies them into the
 * GroupDataTask's request and sends it. onResponse applies a successful reply inside one database
 * transaction and then reports to the callback. Comparing the stored list stamp with the reply's
 * stamp decides whether local programs are wiped and rebuilt or only extended.
 */
package com.dorvinia.subfm.sync;

import android.content.ContentValues;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.proto.ResponseMessage;
import com.dorvinia.subfm.service.ConfigSource;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.Task;
import com.dorvinia.subfm.protocol.ResponseParser;
import com.dorvinia.subfm.service.request.ProgramListRequest;
import com.dorvinia.subfm.c.tasks.GroupDataTask;
import com.dorvinia.subfm.util.database.RadioDao;

import java.util.List;

/**
 * 获取专辑列表 命令字:0x37
 * 
 */
final public class GroupInfoRequest extends NetworkTask implements Task {

	/**
	 * Public. It holds the request that doScene fills and the parser whose result onResponse
	 * reads.
	 */
	public GroupDataTask reqResp = new GroupDataTask();

	private long radioId; // request
	private int index; // request
	private int limit; // request
	private int listStamp; // request
	/**
	 * Always null from the constructor, and sent as the request's fm field.
	 */
	private String extra; // request

	public GroupInfoRequest(long id, int index, int limit, int listStamp) {
		super();
		this.radioId = id;
		this.index = index;
		this.limit = limit;
		this.listStamp = listStamp;
		this.extra = null;
	}

	@Override
	public final int doScene() {
		ProgramListRequest request = (ProgramListRequest) this.reqResp.getRequest();
		request.programId = this.radioId;
		request.offset = this.index;
		request.limit = this.limit;
		// listStamp travels as the request's page field, and the reply's timeStamp is later
		// compared against it.
		request.page = this.listStamp;
		request.fm = this.extra;
		return send(reqResp, this);
	}

	@Override
	public final void onResponse(int errType, int errCode, String errMsg, ConfigSource packet) {
		Logger.debug("ITGroupDataScene onResponse: errType = %s, errCode = %s, errMsg = %s, packet = %s, index = %s", errType, errCode, errMsg, packet, index);
		// A transport error or a missing packet skips all storage work, but the callback at the
		// end still runs.
		if (errType == 0 && packet != null) {
			ResponseMessage pbResp = ((ResponseParser) this.reqResp.getResponse()).response;
			if (pbResp != null) Logger.debug(
					"ITGroupDataScene onResponse: index = %s, pbResp.hasCode = %s, pbResp.hasType = %s, pbResp.code = %s, pbresp.type = %s, pbResp.hasTimeStamp = %s, pbResp.getTimeStamp = %s",
					index, pbResp.hasRcode(), (pbResp.bitField & 2) == 2, pbResp.rcode,
					pbResp.type, (pbResp.bitField & 4) == 4, pbResp.timeStamp);
			if (pbResp != null && pbResp.hasRcode() && pbResp.rcode == 0) {
				int type = pbResp.type;
				int timeStamp = pbResp.timeStamp;
				// The wipe and the program saves commit together. setTransactionSuccessful is
				// reached only when no exception is thrown, and endTransaction always runs.
				int operation = AppContext.getStorage().database.beginTransaction();
				Logger.debug("ITGroupDataScene onResponse timeStamp = %s, listStamp = %s", timeStamp, this.listStamp);
				try {
					switch (type) {
					case 2: {
						// 数据有变化,先删除本地数据重新创建
						if (timeStamp != listStamp) {
							if (listStamp > 0) {
								AppContext.getStorage().radioStorage.updateProgramUpdate(radioId, 1);
								AppContext.getNotificationCenter().post(Album.programsChangedKey(radioId), null);
							}
							AppContext.getStorage().programStorage.deleteByRadio(radioId);
							RadioDao radioDao = AppContext.getStorage().radioStorage;
							ContentValues values = new ContentValues();
							values.put("program_stamp", Integer.valueOf(timeStamp));
							radioDao.db.update("radios", values, "radio_id=" + radioId);
						}
						if (pbResp.getProgramsCount() > 0) {
							List list = pbResp.programs;
							AppContext.getStorage().programStorage.saveProgramsForRadio(radioId, list);
							AppContext.getStorage().groupListDao.saveGroupPrograms(radioId, list);
						}
					}
						break;
					default:
						break;
					}
					AppContext.getStorage().database.setTransactionSuccessful(operation);
				} catch (Exception e) {
					Logger.error(e);
				} finally {
					AppContext.getStorage().database.endTransaction(operation);
				}
			}
		}
		// Runs for every outcome, including error replies, non-zero rcodes and caught exceptions.
		callback.onTaskResult(errType, errCode, errMsg, this);
	}

	@Override
	public final int getOp() {
		return 55;
	}

}
