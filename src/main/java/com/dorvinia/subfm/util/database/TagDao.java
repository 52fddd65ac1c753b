/*
 * Loads one Tag from the taginfo table by its tag id, reading each column by name.
 */
package com.dorvinia.subfm.util.database;

import android.database.Cursor;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Tag;

public final class TagDao {

    Database database;

    public TagDao(Database database) {
        this.database = database;
    }

    /**
     * 按标签id查询
     * 
     * @param tagId
     */
    public final Tag get(int tagId) {
        Cursor cursor = null;
        Tag tag = null;
        try {
            // Rows come ordered by tag_rank.
            cursor = this.database.query("taginfo", null, "tag_id = " + tagId, "tag_rank");

            if (cursor != null) {
                // Each row overwrites tag, so with several matches the last row in rank order is
                // returned.
                while (cursor.moveToNext()) {
                    tag = new Tag();
                    tag.tagId = cursor.getInt(cursor.getColumnIndex("tag_id"));
                    tag.name = cursor.getString(cursor.getColumnIndex("tag_name"));
                    tag.tagRank = cursor.getInt(cursor.getColumnIndex("tag_rank"));
                    tag.tagIcon = cursor.getString(cursor.getColumnIndex("tag_icon"));
                    tag.tagClassId = cursor.getInt(cursor.getColumnIndex("tag_class_id"));
                }
            }

        } catch (Exception e) {
            // On an error, or when no row matches, the result is null or the tag built from the
            // rows read so far.
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tag;

    }
}
