/*
 * Sends the given program list in a SyncRequest and, on a good reply, copies each returned
 * program's name and counts into the programs table and into the in-memory Program cached under
 * the same id. The table writes run inside one transaction that is opened before the loop and
 * committed after it. Whatever the outcome, the callback gets the original error values.
 */
package com.dorvinia.subfm.sync;

import android.content.ContentValues;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.proto.ProgramInfo;
import com.dorvinia.subfm.proto.SyncProgramsResp;
import com.dorvinia.subfm.service.ConfigSource;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.Task;
import com.dorvinia.subfm.c.tasks.SyncRequest;
import com.dorvinia.subfm.protocol.SyncResponseHolder;
import com.dorvinia.subfm.service.request.BatchRequest;
import com.dorvinia.subfm.util.database.ProgramDao;
import com.dorvinia.subfm.util.database.UserInfo;

import java.util.ArrayList;
import java.util.List;

public final class ProgramSyncTask extends NetworkTask implements Task {

	public SyncRequest reqResp;

	private List programs;
	
	public ProgramSyncTask(List programs){
		reqResp = new SyncRequest();
		this.programs = programs;
	}
	
	@Override
	public final int doScene() {
		((BatchRequest) reqResp.getRequest()).items = programs;
		return send(reqResp, this);
	}

	@Override
	public final void onResponse(int errType, int errCode, String errMsg,
			ConfigSource source) {
		if (errType == 0 && source != null) {
			SyncProgramsResp resp = ((SyncResponseHolder)reqResp.getResponse()).response;
			// Nothing is written unless bit 0 of bitField0 is set, rcode is 0 and at least one
			// program came back.
			if (resp != null && (resp.bitField0 & 1) == 1 && resp.rcode == 0 && resp.programs.size() > 0) {
				ProgramDao programDao = AppContext.getStorage().programStorage;
				UserInfo user = AppContext.getStorage().userInfo;
				List programInfos = resp.programs;
				if (programInfos != null) {
					int transactionId = programDao.db.beginTransaction();
					for (ProgramInfo info : (List<ProgramInfo>) programInfos) {
						// Entries that are null or have an id of 0 or below are skipped.
						if (info != null && info.id > 0L) {
							long id = info.id;
							ContentValues values = new ContentValues();
							values.put("name", info.getName());
							values.put("downloadCount", info.downloadCount);
							values.put("laudedCount", info.laudedCount);
							values.put("sharedCount", info.sharedCount);
							values.put("replayCount", info.replayCount);
							// The cache is touched only when the update matched a row, so an id
							// absent from the table leaves memory alone too.
							if (programDao.db.update("programs", values, "id=" + id) > 0) {
								Program program = (Program) programDao.programsById.get(id);
								if (program != null) {
									program.name = info.getName();
									program.downloadCount = info.downloadCount;
									program.laudedCount = info.laudedCount;
									program.sharedCount = info.sharedCount;
									// liked is only ever raised to 1 here; a false isLiked leaves
									// the cached value as it was.
									if (info.isLiked) {
										program.liked = 1;
									}
									program.replayCount = info.replayCount;
								}
							}
						}
					}
					// Marks success and ends the transaction with the id from beginTransaction,
					// once every entry has been processed.
					programDao.db.setTransactionSuccessful(transactionId);
					programDao.db.endTransaction(transactionId);
				}
				if(user.isLoggedIn() && user.userId > 0){
					List<Long> favoriteprogramIds = new ArrayList<Long>();
					List<Long> nofavoriteprogramIds = new ArrayList<Long>();
					for (ProgramInfo info : (List<ProgramInfo>) resp.programs) {
						if(info != null){
							long id = info.id;
							boolean isLiked = info.isLiked;
							if (isLiked) {
								favoriteprogramIds.add(id);
							} else {
								nofavoriteprogramIds.add(id);
							}
						}
					}
				}
			}
		}
		callback.onTaskResult(errType, errCode, errMsg, this);
	}

	@Override
	public final int getOp() {
		return 47;
	}

}
