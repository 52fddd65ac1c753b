/*
 * Keeps the link rows in "group_list" that tie program ids to a group, and reads a group's
 * programs back through the program storage. Every link is written with item_type 3, which is the
 * only item type getProgramsInGroup queries.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.proto.ProgramMessage;
import com.dorvinia.subfm.proto.Radio;
import com.dorvinia.subfm.model.Program;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupListDao {

	public Database mDb;

	public GroupListDao(Database db) {
		mDb = db;
	}

	/**
	 * Nothing here checks for an existing link, so linking the same pair twice inserts a second
	 * row.
	 */
	private void linkToGroup(long group_id, long item_id) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("group_id", group_id);
		contentvalues.put("list_id", item_id);
		contentvalues.put("item_type", 3);
		mDb.insert("group_list", null, contentvalues);
	}

	public final List getProgramsInGroup(long group_id) {
		List programlist = new ArrayList();
		// Sorting by rowid returns links in the order they were inserted.
		Cursor cursor = mDb.query("group_list", null, (new StringBuilder("group_id = ")).append(group_id).append(" and item_type = 3").toString(), "rowid asc");
		if (cursor != null) {
			try {
				for (int i = 0; i < cursor.getCount(); i++) {
					if (cursor.moveToPosition(i)) {
						// Column index 1 is read as the program id, so this depends on the column
						// order of group_list. Links whose program is not found in programStorage
						// are dropped from the result.
						Program program = AppContext.getStorage().programStorage.getProgram(cursor.getLong(1));
						if (program != null) {
							programlist.add(program);
						}
					}
				}

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}
		return programlist;
	}

	/**
	 * Every message is linked to the group. Radio, jockeys and program are saved only when the
	 * message carries a radio, so a linked program without one may later be missing from
	 * getProgramsInGroup.
	 */
	public final void saveGroupPrograms(long group_id, List messages) {
		for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
			ProgramMessage message = (ProgramMessage) iterator.next();
			linkToGroup(group_id, message.id);
			if (message.hasRadio()) {
				Radio radio = message.radio;
				AppContext.getStorage().radioStorage.saveRadio(radio);
				if (radio.getJockeyCount() > 0) {
					AppContext.getStorage().userDao.saveUsers(radio.jockeys);
				}
				AppContext.getStorage().programStorage.saveProgram(message.radio.id, message);
			}
		}

	}

	/**
	 * Only writes the links, one per Program in list order, and saves no program data; the loop
	 * body is empty and each link is made in the update clause.
	 */
	public final void linkProgramsToGroup(long group_id, List programlist) {
		for (Iterator iterator = programlist.iterator(); iterator.hasNext(); linkToGroup(group_id, ((Program) iterator.next()).id)) {
		}
	}
}
