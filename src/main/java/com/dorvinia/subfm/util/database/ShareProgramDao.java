/*
 * Records pairs of radio id and program id in the share_program table and checks whether a radio
 * already has any such record.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.common.log.Logger;

public final class ShareProgramDao {

	private Database database;

	public ShareProgramDao(Database database) {
		this.database = database;
	}

	/**
	 * 保存要分享的节目和收听电台的关系
	 * @param radio_id
	 * @param program_id
	 */
	public final long insertShareProgram(long radio_id, long program_id) {

		ContentValues values = new ContentValues();
		values.put("radio_id", radio_id);
		values.put("program_id", program_id);
		// Returns whatever Database.insert returns for the new row.
		return this.database.insert("share_program", null, values);

	}

	/**
	 * 根据电台查询是否存在这个电台的分享节目记录
	 * @param radio_id
	 */
	public final boolean hasShareProgram(long radio_id) {
		// The radio id is concatenated into the where clause.
		Cursor cursor = this.database.query("share_program", null, "radio_id = " + radio_id, null);
		try {
			// Any matching row count above zero gives true; a null cursor or an exception gives
			// false.
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
}
