/*
 * Reads a single group row from the "groups" table by id into a Group object.
 */
package com.dorvinia.subfm.util.database;

import android.database.Cursor;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Group;

public final class GroupDao {

	public Database mDb;



	public GroupDao(Database db) {
		mDb = db;
	}


	/**
	 * Returns null if no row matches, if the cursor is null, or if reading fails (the error is
	 * logged). The id comes from the argument, not the row, and the cursor is always closed.
	 */
	public final Group getGroupById(long groupId) {
		Cursor cursor = mDb.query("groups", null, "id = " + groupId, null);
		Group group;
		try {
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			group = new Group();
			group.id = groupId;
			group.title = cursor.getString(cursor.getColumnIndex("title"));
			group.type = cursor.getInt(cursor.getColumnIndex("type"));
			group.groupStamp = cursor.getInt(cursor.getColumnIndex("group_stamp"));
			group.listStamp = cursor.getInt(cursor.getColumnIndex("list_stamp"));
		} catch (Exception e) {
			Logger.error(e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return group;
	}
}
