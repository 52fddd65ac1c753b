/*
 * Stores radio metadata as Album rows in the "radios" table and reads it back. Writes go through
 * insertRadio, which saveRadio uses for one album and saveRadios uses for many in a single
 * transaction. replaceRadios clears the rows with plat_id 0, stores id-only entries and posts a
 * "radio_ids_back" notification. getRadio rebuilds an Album from a row, and getRadioIds pages
 * through ids ordered by plat_id. updateProgramUpdate changes only the program_update column,
 * which the insert never writes.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.db.BaseDao;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.CoverImage;
import com.dorvinia.subfm.proto.Radio;

import java.util.ArrayList;
import java.util.List;

public final class RadioDao extends BaseDao {
	public Database db;

	public RadioDao(Database database) {
		this.db = database;
	}

	/**
	 * Returns -1 for a null album, otherwise the insert result. Cover columns are written only for
	 * the parts that exist, so a missing thumb or original leaves those columns out of the insert.
	 */
	private long insertRadio(Album album) {
		if (album == null) {
			return -1;
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put("radio_id", Long.valueOf(album.id));
		contentValues.put("name", album.name);
		contentValues.put("intro", album.intro);
		contentValues.put("waveband", album.waveband);
		if (album.cover != null) {
			if (album.cover.thumb != null) {
				contentValues.put("cover_t_file", album.cover.thumb.url);
				contentValues.put("cover_t_w", Integer.valueOf(album.cover.thumb.width));
				contentValues.put("cover_t_h", Integer.valueOf(album.cover.thumb.height));
			}
			if (album.cover.original != null) {
				contentValues.put("cover_o_file", album.cover.original.url);
				contentValues.put("cover_o_w", Integer.valueOf(album.cover.original.width));
				contentValues.put("cover_o_h", Integer.valueOf(album.cover.original.height));
			}
		}
		// Only the first jockey id is stored. A list [12, 40] stores 12, an empty list stores 0,
		// and a null list leaves the column out.
		if (album.jockeys != null) {
			contentValues.put("jockeys", Long.valueOf(album.jockeys.size() > 0 ? ((Long) album.jockeys.get(0)).longValue() : 0));
		}
		contentValues.put("listeners", Integer.valueOf(album.listeners));
		contentValues.put("programs", Integer.valueOf(album.programCount));
		contentValues.put("radio_stamp", Integer.valueOf(album.radioStamp));
		contentValues.put("program_stamp", Integer.valueOf(album.programStamp));
		contentValues.put("quality", album.quality);
		contentValues.put("flag", Integer.valueOf(album.flag));
		contentValues.put("plat_id", Integer.valueOf(album.platId));
		contentValues.put("nick_name", album.nickName);
		return this.db.insert("radios", null, contentValues);
	}

	/**
	 * Starts from the stored Album when one exists, so fields that copyFrom leaves untouched keep
	 * their saved values, then writes the merged album back.
	 */
	public final long saveRadio(Radio radio) {
		Album album = getRadio(radio.id);
		if (album == null) {
			album = new Album();
		}
		album.copyFrom(radio);
		return insertRadio(album);
	}

	/**
	 * Returns null for id 0, for a missing row, or when the cursor throws IllegalStateException,
	 * which is logged. Other Throwables are rethrown after the cursor is closed.
	 */
	public final Album getRadio(long radioId) {
		if (radioId == 0) {
			return null;
		}
		Album album = new Album();
		Cursor cursor = this.db.query("radios", null, "radio_id=" + radioId, null);
		try {
			if (cursor.moveToFirst()) {
				album.id = cursor.getLong(cursor.getColumnIndex("radio_id"));
				album.name = cursor.getString(cursor.getColumnIndex("name"));
				album.intro = cursor.getString(cursor.getColumnIndex("intro"));
				album.waveband = cursor.getString(cursor.getColumnIndex("waveband"));
				// The new CoverImage's thumb and original fields are written directly, so both
				// must already exist when it is constructed.
				album.cover = new CoverImage();
				album.cover.thumb.url = cursor.getString(cursor.getColumnIndex("cover_t_file"));
				album.cover.thumb.width = cursor.getInt(cursor.getColumnIndex("cover_t_w"));
				album.cover.thumb.height = cursor.getInt(cursor.getColumnIndex("cover_t_h"));
				album.cover.original.url = cursor.getString(cursor.getColumnIndex("cover_o_file"));
				album.cover.original.width = cursor.getInt(cursor.getColumnIndex("cover_o_w"));
				album.cover.original.height = cursor.getInt(cursor.getColumnIndex("cover_o_h"));
				// The single stored jockey id becomes a one-element list, so an album saved with
				// no jockeys, or with a null jockey list, reads back as [0].
				album.jockeys = new ArrayList();
				album.jockeys.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("jockeys"))));
				album.listeners = cursor.getInt(cursor.getColumnIndex("listeners"));
				album.programCount = cursor.getInt(cursor.getColumnIndex("programs"));
				album.radioStamp = cursor.getInt(cursor.getColumnIndex("radio_stamp"));
				album.programStamp = cursor.getInt(cursor.getColumnIndex("program_stamp"));
				album.quality = cursor.getString(cursor.getColumnIndex("quality"));
				album.flag = cursor.getInt(cursor.getColumnIndex("flag"));
				album.programUpdate = cursor.getInt(cursor.getColumnIndex("program_update"));
				album.platId = cursor.getInt(cursor.getColumnIndex("plat_id"));
				album.nickName = cursor.getString(cursor.getColumnIndex("nick_name"));
				if (cursor != null) {
					cursor.close();
				}
			} else {
				if (cursor != null) {
					cursor.close();
				}
				album = null;
			}
		} catch (IllegalStateException e) {
			Logger.error(e);
			if (cursor != null) {
				cursor.close();
			}
			album = null;
		} catch (Throwable th) {
			if (cursor != null) {
				cursor.close();
			}
			throw th;
		}
		return album;
	}

	/**
	 * Returns the radio ids from one page of rows sorted by plat_id ascending; for example, offset
	 * 20 and count 10 yield the 21st to 30th rows. If an Exception occurs while reading, it is
	 * logged and the ids gathered so far are returned.
	 */
	public final List getRadioIds(int offset, int count) {
		List radioIds = new ArrayList();
		Cursor cursor = this.db.rawQuery("SELECT *  FROM radios Order by plat_id ASC LIMIT " + String.valueOf(count) + "  OFFSET " + String.valueOf(offset));
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					radioIds.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("radio_id"))));
				}
			} catch (Exception e) {
				Logger.error(e);
			} catch (Throwable th) {
				if (cursor != null) {
					cursor.close();
				}
				throw th;
			}
		}
		if (cursor == null) {
			return radioIds;
		}
		cursor.close();
		return radioIds;
	}

	public final void updateProgramUpdate(long radioId, int programUpdate) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("program_update", Integer.valueOf(programUpdate));
		this.db.update("radios", contentValues, "radio_id=" + radioId);
	}

	/**
	 * Inserts all the albums in one transaction; insertRadio skips null entries.
	 */
	public final void saveRadios(List list) {
		int transaction = this.db.beginTransaction();
		for (int i = 0; i < list.size(); i++) {
			insertRadio((Album) list.get(i));
		}
		this.db.setTransactionSuccessful(transaction);
		this.db.endTransaction(transaction);
	}

	/**
	 * Expects a list of Long radio ids. Each id becomes an Album carrying only that id, so every
	 * other column gets the Album's default values. Listeners of "radio_ids_back" are notified
	 * only after the rows are written.
	 */
	public final void replaceRadios(List list) {
		this.db.delete("radios", "plat_id = 0");
		List albums = new ArrayList();
		int i = 0;
		while (i < list.size()) {
			Album album = new Album();
			album.id = ((Long) list.get(i)).longValue();
			albums.add(album);
			i++;
		}
		saveRadios(albums);
		AppContext.getNotificationCenter().post("radio_ids_back", null);
	}
}
