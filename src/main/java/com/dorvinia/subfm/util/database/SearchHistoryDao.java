/*
 * Loads every plat_search row, ordered by plat_id ascending, into SearchKeyword objects holding
 * plat_id, vkeyword and counts.
 */
package com.dorvinia.subfm.util.database;

import android.database.Cursor;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.SearchKeyword;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDao {
    public Database database;

    public SearchHistoryDao(Database database) {
        this.database = database;
    }

    public final List getSearchHistory() {
        ArrayList list = new ArrayList();
        Cursor cursor = this.database.query("plat_search", new String[]{"*"}, null, "plat_id ASC");

        // A null cursor yields an empty list. A failure while reading is logged, and the entries
        // read so far are still returned.
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SearchKeyword entry = new SearchKeyword();
                    // Columns are looked up by name, so the "*" projection's column order does not
                    // matter.
                    entry.platId = cursor.getInt(cursor.getColumnIndex("plat_id"));
                    entry.keyword = cursor.getString(cursor.getColumnIndex("vkeyword"));
                    entry.count = cursor.getInt(cursor.getColumnIndex("counts"));
                    list.add(entry);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return list;
    }
}
