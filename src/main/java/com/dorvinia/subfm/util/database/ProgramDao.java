/*
 * Caches programs in memory and persists them to the "programs" table. Two maps share the same
 * Program objects: programsById indexes them by program id, and programsByRadio holds one
 * CopyOnWriteArrayList per radio. Only getPrograms creates those lists; the save methods append to
 * a radio's list only when it already exists. Server messages enter through saveProgram, which
 * merges each one into the cached object before inserting a row. getPrograms and getProgram fill
 * the caches from the database on a miss, and deleteByRadio removes a radio's group links, its
 * unlinked rows and its cache entries together.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.db.BaseDao;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.AudioSource;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.proto.ProgramMessage;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProgramDao extends BaseDao {
	public Database db;
	/**
	 * Maps a Long program id to its Program. Every lookup and put boxes the id with Long.valueOf,
	 * so keys must be Long and not Integer.
	 */
	public ConcurrentHashMap programsById = new ConcurrentHashMap();
	/**
	 * Maps a Long radio id to the List of that radio's programs. getPrograms treats an empty list
	 * here as a miss and reloads it.
	 */
	public ConcurrentHashMap programsByRadio = new ConcurrentHashMap();

	public ProgramDao(Database database) {
		this.db = database;
	}

	/**
	 * Fills program from one row of the programs table. Columns 1 to 25 are read by position, so
	 * the table's column order must match this sequence, while isImageText and image_url are
	 * looked up by name. Each stereo flag is true for any nonzero value, but isImageText is true
	 * only for a value above zero.
	 */
	private static void readProgram(Program program, Cursor cursor) {
		boolean isImageText = true;
		program.id = cursor.getLong(1);
		program.radioId = cursor.getLong(2);
		program.name = cursor.getString(3);
		program.duration = cursor.getInt(4);
		program.createTime = cursor.getInt(5);
		// Each row gets a fresh AudioSource, and the fields of its lowBand and highBand are
		// assigned directly, so both bands must already exist when it is constructed.
		program.audioSource = new AudioSource();
		program.audioSource.lowBand.file = cursor.getString(6);
		program.audioSource.lowBand.format = cursor.getString(7);
		program.audioSource.lowBand.sampleRate = cursor.getInt(8);
		program.audioSource.lowBand.bitRate = cursor.getInt(9);
		program.audioSource.lowBand.stereo = cursor.getInt(10) != 0;
		program.audioSource.lowBand.size = cursor.getInt(11);
		program.audioSource.lowBand.download = cursor.getString(12);
		program.audioSource.highBand.file = cursor.getString(13);
		program.audioSource.highBand.format = cursor.getString(14);
		program.audioSource.highBand.sampleRate = cursor.getInt(15);
		program.audioSource.highBand.bitRate = cursor.getInt(16);
		program.audioSource.highBand.stereo = cursor.getInt(17) != 0;
		program.audioSource.highBand.size = cursor.getInt(18);
		program.audioSource.highBand.download = cursor.getString(19);
		program.jockey = cursor.getLong(20);
		program.shareUrl = cursor.getString(21);
		program.downloadCount = cursor.getInt(22);
		program.sharedCount = cursor.getInt(23);
		program.laudedCount = cursor.getInt(24);
		program.replayCount = cursor.getInt(25);
		if (cursor.getInt(cursor.getColumnIndex("isImageText")) <= 0) {
			isImageText = false;
		}
		program.isImageText = isImageText;
		program.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
	}

	/**
	 * Compares by id rather than by reference, so a different Program object carrying the same id
	 * counts as present. The scan is linear in the list length.
	 */
	private static boolean containsProgram(List list, Program program) {
		Iterator it = list.iterator();
		while (it.hasNext()) {
			if (((Program) it.next()).id == program.id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Merges a server message into the cached Program for its id, creating and caching one if
	 * absent, so callers already holding that object see the new values. Returns the result of the
	 * insert into "programs".
	 */
	public final long saveProgram(long radioId, ProgramMessage programMessage) {
		Program program = (Program) this.programsById.get(Long.valueOf(programMessage.id));
		if (program == null) {
			program = new Program();
			this.programsById.put(Long.valueOf(programMessage.id), program);
		}
		// If no list is cached for this radio, nothing is appended here; getPrograms builds that
		// list later from the database.
		List list = (List) this.programsByRadio.get(Long.valueOf(radioId));
		if (!(list == null || containsProgram(list, program))) {
			list.add(program);
		}
		program.id = programMessage.id;
		Object obj = programMessage.name;
		String name;
		// Protobuf string fields hold either a String or a ByteString, and the ByteString case is
		// decoded as UTF-8.
		if (obj instanceof String) {
			name = (String) obj;
		} else {
			com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString) obj;
			name = bytes.toStringUtf8();
			// keep the decoded string in the message for later reads
			if (bytes.isValidUtf8()) {
				programMessage.name = name;
			}
		}
		program.name = name;
		program.duration = programMessage.duration;
		program.createTime = programMessage.createTime;
		// Bit 16 of bitField marks that the audio field was set. When it is clear, the Program
		// keeps whatever audioSource it already had, and the row written below reads that object's
		// fields.
		if ((programMessage.bitField & 16) == 16) {
			program.audioSource = new AudioSource(programMessage.audio);
		}
		program.jockey = programMessage.jockey;
		obj = programMessage.shareUrl;
		String shareUrl;
		if (obj instanceof String) {
			shareUrl = (String) obj;
		} else {
			com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString) obj;
			shareUrl = bytes.toStringUtf8();
			if (bytes.isValidUtf8()) {
				programMessage.shareUrl = shareUrl;
			}
		}
		program.shareUrl = shareUrl;
		program.downloadCount = programMessage.downloadCount;
		program.flags = programMessage.flags;
		// Bit 4 of flags marks an image-text program. For example, flags 6 gives true and flags 2
		// gives false.
		if ((program.flags & 4) > 0) {
			program.isImageText = true;
		} else {
			program.isImageText = false;
		}
		// Whatever this assigns, the radioId argument is assigned afterwards, so the argument is
		// what ends up in both the object and the row.
		if (programMessage.hasRadio()) {
			program.radioId = programMessage.radio.id;
		}
		program.sharedCount = programMessage.sharedCount;
		program.laudedCount = programMessage.laudedCount;
		program.replayCount = programMessage.replayCount;
		// Bit 16384 marks that imageUrl was set. When it is clear, a cached Program keeps its
		// earlier imageUrl.
		if ((programMessage.bitField & 16384) == 16384) {
			obj = programMessage.imageUrl;
			String imageUrl;
			if (obj instanceof String) {
				imageUrl = (String) obj;
			} else {
				com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString) obj;
				imageUrl = bytes.toStringUtf8();
				if (bytes.isValidUtf8()) {
					programMessage.imageUrl = imageUrl;
				}
			}
			program.imageUrl = imageUrl;
		}
		program.radioId = radioId;
		// The column set mirrors what readProgram reads back, with each boolean stored as 1 or 0.
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", Long.valueOf(program.id));
		contentValues.put("radio_id", Long.valueOf(radioId));
		contentValues.put("name", program.name);
		contentValues.put("duration", Integer.valueOf(program.duration));
		contentValues.put("createTime", Integer.valueOf(program.createTime));
		contentValues.put("lb_file", program.audioSource.lowBand.file);
		contentValues.put("lb_formate", program.audioSource.lowBand.format);
		contentValues.put("lb_samplerate", Integer.valueOf(program.audioSource.lowBand.sampleRate));
		contentValues.put("lb_bitrate", Integer.valueOf(program.audioSource.lowBand.bitRate));
		contentValues.put("lb_stereo", Integer.valueOf(program.audioSource.lowBand.stereo ? 1 : 0));
		contentValues.put("lb_size", Integer.valueOf(program.audioSource.lowBand.size));
		contentValues.put("lb_download", program.audioSource.lowBand.download);
		contentValues.put("hb_file", program.audioSource.highBand.file);
		contentValues.put("hb_formate", program.audioSource.highBand.format);
		contentValues.put("hb_samplerate", Integer.valueOf(program.audioSource.highBand.sampleRate));
		contentValues.put("hb_bitrate", Integer.valueOf(program.audioSource.highBand.bitRate));
		contentValues.put("hb_stereo", Integer.valueOf(program.audioSource.highBand.stereo ? 1 : 0));
		contentValues.put("hb_size", Integer.valueOf(program.audioSource.highBand.size));
		contentValues.put("hb_download", program.audioSource.highBand.download);
		contentValues.put("jockey", Long.valueOf(program.jockey));
		contentValues.put("shareUrl", program.shareUrl);
		contentValues.put("downloadCount", Integer.valueOf(program.downloadCount));
		contentValues.put("sharedCount", Integer.valueOf(program.sharedCount));
		contentValues.put("laudedCount", Integer.valueOf(program.laudedCount));
		contentValues.put("replayCount", Integer.valueOf(program.replayCount));
		contentValues.put("isImageText", Integer.valueOf(program.isImageText ? 1 : 0));
		contentValues.put("image_url", program.imageUrl);
		return this.db.insert("programs", null, contentValues);
	}

	/**
	 * Returns the cached list for the radio when it holds at least one program. Otherwise it puts
	 * a new empty CopyOnWriteArrayList in the map before filling it, so that same object is what
	 * other callers get and what later saves append to. The result is empty when no rows match.
	 */
	public final List getPrograms(long radioId) {
		List list = (List) this.programsByRadio.get(Long.valueOf(radioId));
		if (list != null && list.size() > 0) {
			return list;
		}
		list = new CopyOnWriteArrayList();
		this.programsByRadio.put(Long.valueOf(radioId), list);
		Cursor cursor = null;
		try {
			// Selects the radio's programs through group_list links, where group_id is the radio
			// and list_id the program id, rather than through programs.radio_id. A program linked
			// to several radios therefore appears under each of them.
			cursor = this.db.rawQuery("SELECT programs.* FROM programs, group_list WHERE group_id = " + radioId + " AND list_id = id");
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor.moveToPosition(i)) {
					// A program already cached by id is reused instead of being rebuilt from the
					// row. Programs built fresh from rows here are not added to programsById.
					Program program = (Program) this.programsById.get(Long.valueOf(cursor.getLong(1)));
					if (program == null) {
						program = new Program();
						readProgram(program, cursor);
					}
					// Keeps duplicate link rows from adding the same program id twice.
					if (!containsProgram(list, program)) {
						list.add(program);
					}
				}
			}
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Saves each message through saveProgram one at a time, with no enclosing transaction. Every
	 * element must be a ProgramMessage.
	 */
	public final void saveProgramsForRadio(long radioId, List list) {
		Iterator it = list.iterator();
		while (it.hasNext()) {
			saveProgram(radioId, (ProgramMessage) it.next());
		}
	}

	/**
	 * Writes already-built Program objects inside one transaction and skips null entries. An
	 * object is cached by id only when no Program with that id is cached yet, so an existing
	 * cached object is kept, while the row is always written from the passed object. Each Program
	 * needs a non-null audioSource, since its band fields are read directly.
	 */
	public final void saveProgramList(List list) {
		int transaction = this.db.beginTransaction();
		Iterator it = list.iterator();
		while (true) {
			if (it.hasNext()) {
				Program program = (Program) it.next();
				if (program != null) {
					if (!this.programsById.containsKey(Long.valueOf(program.id))) {
						this.programsById.put(Long.valueOf(program.id), program);
					}
					List radioPrograms = (List) this.programsByRadio.get(Long.valueOf(program.radioId));
					if (!(radioPrograms == null || containsProgram(radioPrograms, program))) {
						radioPrograms.add(program);
					}
					ContentValues contentValues = new ContentValues();
					contentValues.put("id", Long.valueOf(program.id));
					contentValues.put("radio_id", Long.valueOf(program.radioId));
					contentValues.put("name", program.name);
					contentValues.put("duration", Integer.valueOf(program.duration));
					contentValues.put("createTime", Integer.valueOf(program.createTime));
					contentValues.put("lb_file", program.audioSource.lowBand.file);
					contentValues.put("lb_formate", program.audioSource.lowBand.format);
					contentValues.put("lb_samplerate", Integer.valueOf(program.audioSource.lowBand.sampleRate));
					contentValues.put("lb_bitrate", Integer.valueOf(program.audioSource.lowBand.bitRate));
					contentValues.put("lb_stereo", Integer.valueOf(program.audioSource.lowBand.stereo ? 1 : 0));
					contentValues.put("lb_size", Integer.valueOf(program.audioSource.lowBand.size));
					contentValues.put("lb_download", program.audioSource.lowBand.download);
					contentValues.put("hb_file", program.audioSource.highBand.file);
					contentValues.put("hb_formate", program.audioSource.highBand.format);
					contentValues.put("hb_samplerate", Integer.valueOf(program.audioSource.highBand.sampleRate));
					contentValues.put("hb_bitrate", Integer.valueOf(program.audioSource.highBand.bitRate));
					contentValues.put("hb_stereo", Integer.valueOf(program.audioSource.highBand.stereo ? 1 : 0));
					contentValues.put("hb_size", Integer.valueOf(program.audioSource.highBand.size));
					contentValues.put("hb_download", program.audioSource.highBand.download);
					contentValues.put("jockey", Long.valueOf(program.jockey));
					contentValues.put("shareUrl", program.shareUrl);
					contentValues.put("downloadCount", Integer.valueOf(program.downloadCount));
					contentValues.put("sharedCount", Integer.valueOf(program.sharedCount));
					contentValues.put("laudedCount", Integer.valueOf(program.laudedCount));
					contentValues.put("replayCount", Integer.valueOf(program.replayCount));
					contentValues.put("isImageText", Integer.valueOf(program.isImageText ? 1 : 0));
					contentValues.put("image_url", program.imageUrl);
					this.db.insert("programs", null, contentValues);
				}
			} else {
				// Reached once the iterator is exhausted; only here is the transaction marked
				// successful and ended.
				this.db.setTransactionSuccessful(transaction);
				this.db.endTransaction(transaction);
				return;
			}
		}
	}

	/**
	 * Returns the cached Program for the id, or loads it from the programs table, caches it and
	 * returns it. Returns null when no row has that id or when reading throws an Exception, which
	 * is logged. Other Throwables are rethrown after the cursor is closed. Misses are not cached,
	 * so every lookup of an unknown id queries again.
	 */
	public final Program getProgram(long programId) {
		Program program = (Program) this.programsById.get(Long.valueOf(programId));
		if (program == null) {
			program = new Program();
			Cursor cursor = this.db.query("programs", null, "id=" + programId, null);
			try {
				if (cursor.moveToFirst()) {
					readProgram(program, cursor);
					this.programsById.put(Long.valueOf(program.id), program);
					if (cursor != null) {
						cursor.close();
					}
				} else {
					if (cursor != null) {
						cursor.close();
					}
					program = null;
				}
			} catch (Exception e) {
				Logger.error(e);
				if (cursor != null) {
					cursor.close();
				}
				program = null;
			} catch (Throwable th) {
				if (cursor != null) {
					cursor.close();
				}
				throw th;
			}
		}
		return program;
	}

	/**
	 * Removes a radio's programs from storage and from both caches.
	 */
	public final void deleteByRadio(long radioId) {
		// The group_list rows go first so the count below no longer sees this radio's links. For
		// example, a program with radio_id 5 linked to groups 5 and 7 keeps one link after
		// deleteByRadio(5), so its row survives. A program linked only to group 5 is deleted.
		AppContext.getStorage().groupListDao.mDb.delete("group_list", "group_id = " + radioId);
		this.db.execSQL("DELETE FROM programs WHERE radio_id = " + radioId + " AND (SELECT COUNT (list_id) FROM group_list WHERE programs.id = group_list.list_id) = 0");
		this.programsByRadio.remove(Long.valueOf(radioId));
		// Cached programs with this radioId are evicted even when their row survived the delete,
		// so a later getProgram reloads them from the table.
		Iterator it = this.programsById.values().iterator();
		while (it.hasNext()) {
			if (((Program) it.next()).radioId == radioId) {
				it.remove();
			}
		}
	}
}
