/*
 * Applies a sync response one tick at a time and then closes the session. Each onTick takes one of
 * three branches: a canceled session commits any transaction still open on the SyncTask and
 * reports success; a ready response has each wrapper dispatched by its cmd, then clears the ready
 * flag and returns true; otherwise completeSync is called with the response and false is returned.
 * An empty wrapper list marks the session canceled, so a later tick takes the cancel branch
 * instead of completeSync.
 */
package com.dorvinia.subfm.sync;

import android.content.ContentValues;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.common.util.ProgressTask;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.proto.Radio;
import com.dorvinia.subfm.proto.SyncMyRadioResp;
import com.dorvinia.subfm.proto.SyncProgramNameResp;
import com.dorvinia.subfm.proto.SyncWrapper;
import com.dorvinia.subfm.util.SyncDispatcher;
import com.dorvinia.subfm.util.database.ProgramDao;
import com.dorvinia.subfm.util.database.UserInfo;

/**
 * SyncResponseHandler
 * 处理网络同步请求返回结果, 解析resp, 分发
 */
final class SyncResponseHandler implements ProgressTask {

	final SyncSession task;
	
	SyncResponseHandler(SyncSession session){
		task = session;
	}

	@Override
	public final boolean onTick() {
		boolean result = false;
		if (task.canceled) {// 取消
			SyncTask syncTask = task.syncTask;
			Logger.debug("resp canceled, synckey not set");
			// transactionId 0 means none is open; it is reset to 0 after the commit so the same
			// transaction cannot be ended twice.
			if (syncTask.transactionId != 0) {
				AppContext.getStorage().database.setTransactionSuccessful(syncTask.transactionId);
				AppContext.getStorage().database.endTransaction(syncTask.transactionId);
				syncTask.transactionId = 0;
			}
			syncTask.callback.onTaskResult(0, 0, null, syncTask);
		} else if (task.responseReady && task.response != null) {
			int sync_count = task.response.wrappers.size();
			Logger.info("sync count = %d", sync_count);
			if (sync_count > 0) {
				for (int i = 0; i < sync_count; i ++) {
					SyncWrapper wrap = task.response.wrappers.get(i);// 具体执行逻辑
					if (wrap == null) {
						continue;
					}
					Logger.debug("sync wrap.cmd = %x, wrap.hasData = %s, wrap.data = %s", wrap.cmd, wrap.hasData(), wrap.hasData() ? new String(wrap.data.toByteArray()) : "null");
					// A wrapper without data passes null on to the handler or parser.
					byte[] data = wrap.hasData() ? wrap.data.toByteArray() : null;
					// The cases are the hex command ids written in decimal, for example 61441 is
					// 0xF001 and goes to handleSyncCmdF001.
					switch(wrap.cmd) { 
					case 61441:
						SyncDispatcher.handleSyncCmdF001(data);
						break;
					case 61443:
						SyncDispatcher.handleSyncCmdF003(data);
						break;
					case 61444:
						SyncDispatcher.handleSyncCmdF004(data);
						break;
					case 61450:
						SyncDispatcher.handleSyncCmdF00A(data);
						break;
					case 61442:
						Logger.debug("syncMyRadio ");
						// A parse or storage failure is logged and only this wrapper is dropped;
						// the loop goes on with the rest.
						try {
							SyncMyRadioResp response = SyncMyRadioResp.parseFrom(data);
							if (response != null && (response.bitField0 & 1) == 1) {
								UserInfo user = AppContext.getStorage().userInfo;
								int radioState = response.radioState;
								Logger.debug("syncMyRadio radioState:%s,,syncMyRadio.hasRadio():%s,syncMyRadio.getRadio().getId():%s",radioState,response.hasRadio(),response.radio.id);
								user.setProperty(18, radioState);
								// Radio details are stored only when the state is 2 and a radio is
								// present.
								if(radioState == 2 && response.hasRadio()){
									user.setProperty(10, response.radio.id);
									Radio radio = response.radio;
									if(radio != null){
										AppContext.getStorage().radioStorage.saveRadio(radio);
										// Old tags for this radio are cleared first so the saved
										// set matches the response, even when the response has
										// none.
										AppContext.getStorage().radioTagStorage.clear(radio.id);
										if (radio.getItemsCount() > 0) {
											AppContext.getStorage().radioTagStorage.saveRadioTags(radio.id, radio.items);
										}
										if (radio.hasOwner()) {
											AppContext.getStorage().userDao.saveUsers(java.util.Collections.singletonList(radio.owner));
										}
										AppContext.getNotificationCenter().post("sync_my_radio", null);
									}
								}
							}
						} catch(Exception e) {
							Logger.error(e);
						}
						break;
					case 61452:
						try {
							SyncProgramNameResp response = SyncProgramNameResp.parseFrom(data);
							if (response != null && (response.bitField0 & 1) == 1 && response.rcode == 0) {
								Logger.debug("syncChangeProgramName getProgramId=%s,programName=%s",response.programId,response.getProgramName());
								ProgramDao programDao = AppContext.getStorage().programStorage;
								long programId = response.programId;
								String programName = response.getProgramName();
								if (programName != null && programId > 0) {
									// The cached Program is renamed even if the table update below
									// matches no row.
									Program program = (Program) programDao.programsById.get(programId);
									if (program != null) {
										program.name = programName;
									}
									ContentValues values = new ContentValues();
									values.put("name", programName);
									programDao.db.update("programs", values, "id=" + programId);
								}
							}
						} catch(Exception e) {
							Logger.error(e);
						}
						break;
					case 61453:
						SyncDispatcher.handleSyncCmdF00D(data);
						break;
					}
				}
			} else {
				task.canceled = true;
			}
			// Clearing the flag stops the same response from being dispatched again on the next
			// tick.
			task.responseReady = false;
			result = true;
		} else {
			task.syncTask.completeSync(task.response);
			Logger.debug("sync resp list process done");
		}
		return result;
	}
	
}
