/*
 * Stores download records in the "downloads" table and tells registered listeners about changes.
 * fillDownload and toContentValues map between table columns and Download fields, and the query
 * methods build on that mapping. Writes such as save, insert, deleteByProgramId and pauseAll
 * notify listeners only when the database reports at least one affected row. Each notice is posted
 * to the application's main handler once per listener, so listeners run later on that handler's
 * thread, not inside the write call. Rows are keyed by program_id for lookup, update and delete,
 * while _id is the row id assigned on insert.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.boot.ServiceStarter;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.AudioInfo;
import com.dorvinia.subfm.model.AudioSource;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.Program;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDao {

	public final Database mDb;

	/**
	 * Holds DownloadListener objects, each added at most once by addListener; the notify methods
	 * skip null entries and cast each entry back to DownloadListener.
	 */
	public List mListeners;

	public DownloadDao(Database db) {
		mDb = db;
		mListeners = new ArrayList<DownloadListener>();
	}

	/**
	 * Copies one cursor row into the given Download, so the caller must first move the cursor onto
	 * a valid row. The 0/1 integers in stereo and is_marked_played become booleans, where only 1
	 * counts as true.
	 */
	private static void fillDownload(Download download, Cursor cursor) {
		download.id = cursor.getLong(cursor.getColumnIndex("_id"));
		download.programId = cursor.getLong(cursor.getColumnIndex("program_id"));
		download.radioId = cursor.getLong(cursor.getColumnIndex("radio_id"));
		download.name = cursor.getString(cursor.getColumnIndex("name"));
		download.jockey = cursor.getLong(cursor.getColumnIndex("jockey"));
		download.duration = cursor.getInt(cursor.getColumnIndex("duration"));
		download.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
		download.file = cursor.getString(cursor.getColumnIndex("file"));
		download.format = cursor.getString(cursor.getColumnIndex("formate"));
		download.sampleRate = cursor.getInt(cursor.getColumnIndex("samplerate"));
		download.bitRate = cursor.getInt(cursor.getColumnIndex("bitrate"));
		download.stereo = cursor.getInt(cursor.getColumnIndex("stereo")) == 1;
		download.size = cursor.getInt(cursor.getColumnIndex("size"));
		download.currentSize = cursor.getInt(cursor.getColumnIndex("current_size"));
		download.fakeDownloadUrl = cursor.getString(cursor.getColumnIndex("fake_download_url"));
		download.url = cursor.getString(cursor.getColumnIndex("real_download_url"));
		download.lastModifyTime = cursor.getLong(cursor.getColumnIndex("last_modify_time"));
		download.status = cursor.getInt(cursor.getColumnIndex("download_status"));
		download.filePath = cursor.getString(cursor.getColumnIndex("download_path"));
		download.markedPlayed = cursor.getInt(cursor.getColumnIndex("is_marked_played")) == 1;
		download.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
		download.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
		// If no share URL is stored, one is built from the radio id and program id; for example,
		// radio 7 and program 42 give a URL ending in "/7/42".
		if (download.shareUrl == null) {
			download.shareUrl = "http://www.podcast.example/" + download.radioId + "/" + download.programId;
		}
	}

	/**
	 * Builds the values written by both insert and save. The program must use the same column
	 * names, including "formate", in the table, in fillDownload and in getCompletedItems.
	 */
	public static ContentValues toContentValues(Download download) {
		ContentValues contentValues = new ContentValues();
		// An id of zero or less is left out, so an insert of a new Download lets the database
		// assign _id.
		if (download.id > 0) {
			contentValues.put("_id", download.id);
		}

		contentValues.put("program_id", download.programId);
		contentValues.put("radio_id", download.radioId);
		contentValues.put("name", download.name);
		contentValues.put("jockey", download.jockey);
		contentValues.put("duration", download.duration);
		contentValues.put("create_time", download.createTime);
		contentValues.put("file", download.file);
		contentValues.put("formate", download.format);
		contentValues.put("samplerate", download.sampleRate);
		contentValues.put("bitrate", download.bitRate);
		contentValues.put("stereo", download.stereo ? 1 : 0);
		contentValues.put("fake_download_url", download.fakeDownloadUrl);
		// Numbered CDN hosts (cdnN.) are stored as the plain "cdn." host
		contentValues.put("real_download_url", download.url.replaceFirst("cdn\\d+\\.", "cdn."));
		contentValues.put("size", download.size);
		contentValues.put("current_size", download.currentSize);
		contentValues.put("last_modify_time", download.lastModifyTime);
		contentValues.put("download_status", download.status);
		contentValues.put("download_path", download.filePath);
		contentValues.put("shareUrl", download.shareUrl);
		// There is no put for is_marked_played, so that column is left out of the values built
		// here even though fillDownload reads it.
		contentValues.put("image_url", download.imageUrl);
		return contentValues;
	}

	/**
	 * Posts one deleted notice per listener for the program id; the notice is delivered later on
	 * the main handler, not during this call.
	 */
	private void notifyDeleted(long programId) {
		if (mListeners != null && mListeners.size() > 0) {
			for (Object object : mListeners) {
				DownloadListener mListener = (DownloadListener) object;
				if (mListener != null) {
					LizhiFMApplication.mainHandler.post(new NotifyDeletedTask(this, mListener, programId));
				}
			}
		}
	}

	private void notifyChanged(long programId) {
		if (mListeners != null && mListeners.size() > 0) {
			for (Object object : mListeners) {
				DownloadListener mListener = (DownloadListener) object;
				if (mListener != null) {
					LizhiFMApplication.mainHandler.post(new NotifyChangedTask(this, mListener, programId));
				}
			}
		}
	}

	/**
	 * The pause notice carries no id, because pauseAll can change many rows at once.
	 */
	private void notifyPaused() {
		if (mListeners != null && mListeners.size() > 0) {
			for (Object object : mListeners) {
				DownloadListener mListener = (DownloadListener) object;
				if (mListener != null) {
					LizhiFMApplication.mainHandler.post(new NotifyPausedTask(this, mListener));
				}
			}
		}
	}

	private void notifyCompleted(long programId) {
		if (mListeners != null && mListeners.size() > 0) {
			for (Object object : mListeners) {
				DownloadListener mListener = (DownloadListener) object;
				if (mListener != null) {
					LizhiFMApplication.mainHandler.post(new NotifyCompletedTask(this, mListener, programId));
				}
			}
		}
	}

	/**
	 * Returns the first row for the program ordered by ascending _id, which is the lowest _id if
	 * several rows share the program id. Returns null when there is no match, when the cursor is
	 * null or when reading throws (the error is logged). The cursor is closed on every path.
	 */
	public final Download getByProgramId(long programId) {
		Cursor cursor = mDb.query("downloads", null, "program_id = " + programId, "_id");
		Download download;
		try {
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			download = new Download();
			fillDownload(download, cursor);
		} catch (Exception e) {
			Logger.error(e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return download;
	}

	/**
	 * Returns every download, newest _id first. If reading fails partway, the error is logged and
	 * the rows read so far are still returned.
	 */
	public final List getAll() {
		List downloadList = new ArrayList();
		Cursor cursor = mDb.query("downloads", null, null, "_id DESC ");
		try {
			if (cursor != null) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Download download = new Download();
					fillDownload(download, cursor);
					downloadList.add(download);
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return downloadList;
	}

	/**
	 * Only updates an existing row matched by program_id and never inserts, so a new download must
	 * go through insert first. Listeners are told nothing when no row matched. Status 8, the value
	 * the completed queries select, sends a completed notice; every other status sends a changed
	 * notice.
	 */
	public final void save(Download download) {
		if (mDb.update("downloads", toContentValues(download), "program_id = " + download.programId) > 0 && mListeners != null) {
			if (download.status == 8) {
				notifyCompleted(download.programId);
			} else {
				notifyChanged(download.programId);
			}
		}
	}

	/** 新的下载任务记入下载表 */
	public final long insert(Download download) {
		long rowId = mDb.insert("downloads", null, toContentValues(download));
		if (rowId > 0) {
			download.id = rowId;
			notifyChanged(download.programId);
		}
		return rowId;
	}

	public final void addListener(DownloadListener downloadlistener) {
		if (!mListeners.contains(downloadlistener)) {
			mListeners.add(downloadlistener);
		}
	}

	/**
	 * Counts rows with status 8, the same filter getCompletedItems uses; the sort order has no
	 * effect on the count. Returns 0 if the cursor is null or reading fails.
	 */
	public final int countCompleted() {
		int completedCount = 0;
		Cursor cursor = mDb.query("downloads", null, "download_status = 8", "_id DESC ");
		try {
			if (cursor != null) {
				completedCount = cursor.getCount();
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return completedCount;
	}

	public final void deleteByProgramId(long programId) {
		Logger.debug("deleteDownload programId = " + programId);
		// Listeners hear of the delete only if at least one row was removed.
		if (mDb.delete("downloads", "program_id = " + programId) > 0 && mListeners != null) {
			notifyDeleted(programId);
		}
	}

	public final void removeListener(DownloadListener downloadlistener) {
		mListeners.remove(downloadlistener);
	}

	/**
	 * Turns each status-8 row into a Program instead of a Download. The single stored file fills
	 * both the high and low band AudioInfo, and the local download_path goes into each band's
	 * download field. Rows keep the newest-first order; a read error logs and returns the programs
	 * built so far.
	 */
	public final List getCompletedItems() {
		List items = new ArrayList();
		Cursor cursor = mDb.query("downloads", null, "download_status = 8", "_id DESC ");
		try {
			if (cursor != null) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Program program = new Program();
					program.audioSource = new AudioSource();
					program.id = cursor.getLong(cursor.getColumnIndex("program_id"));
					program.radioId = cursor.getLong(cursor.getColumnIndex("radio_id"));
					program.name = cursor.getString(cursor.getColumnIndex("name"));
					program.jockey = cursor.getLong(cursor.getColumnIndex("jockey"));
					program.duration = cursor.getInt(cursor.getColumnIndex("duration"));
					program.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
					program.audioSource.highBand.file = program.audioSource.lowBand.file = cursor.getString(cursor.getColumnIndex("file"));
					program.audioSource.highBand.format = program.audioSource.lowBand.format = cursor.getString(cursor.getColumnIndex("formate"));
					program.audioSource.highBand.sampleRate = program.audioSource.lowBand.sampleRate = cursor.getInt(cursor.getColumnIndex("samplerate"));
					program.audioSource.highBand.bitRate = program.audioSource.lowBand.bitRate = cursor.getInt(cursor.getColumnIndex("bitrate"));
					AudioInfo audioinfo = program.audioSource.highBand;
					AudioInfo audioinfo1 = program.audioSource.lowBand;
					boolean flag = cursor.getInt(cursor.getColumnIndex("stereo")) == 1;
					audioinfo1.stereo = flag;
					audioinfo.stereo = flag;
					program.audioSource.highBand.size = program.audioSource.lowBand.size = cursor.getInt(cursor.getColumnIndex("size"));
					program.audioSource.highBand.download = program.audioSource.lowBand.download = cursor.getString(cursor.getColumnIndex("download_path"));
					program.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
					program.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
					if (program.shareUrl == null) {
						program.shareUrl = "http://www.podcast.example/" + program.radioId + "/" + program.id;
					}
					items.add(program);
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return items;
	}

	/**
	 * Writes nothing to the database; it only passes the given Download object to each listener
	 * through the main handler.
	 */
	public final void notifyItemUpdated(Download download) {
		if (mListeners != null && mListeners.size() > 0) {
			for (Object object : mListeners) {
				DownloadListener mListener = (DownloadListener) object;
				if (mListener != null) {
					LizhiFMApplication.mainHandler.post(new NotifyItemUpdatedTask(this, mListener, download));
				}
			}
		}
	}

	/**
	 * Sets status 4 on every row whose status is 1 or 2, in one update. It sends a single paused
	 * notice and returns true only if some row changed.
	 */
	public final boolean pauseAll() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("download_status", (int) 4);
		int count = mDb.update("downloads", contentValues, "download_status = 1 OR download_status = 2");
		if (count > 0) {
			notifyPaused();
		}
		return count > 0;
	}

	/** 下载服务还没连上时启动 core service */
	public final void startService() {
		ServiceStarter.start(App.context, "download");
	}
}
