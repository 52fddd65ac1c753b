/*
 * Records which tags belong to a radio in "radiotags" and keeps the shared "taginfo" table in step
 * through the storage's TagDao. saveRadioTags writes the links and upserts the tag details in one
 * transaction. getTagIds reads a radio's tag ids back, and clear removes only the links, leaving
 * taginfo rows in place.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.proto.TagMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RadioTagDao {
    private Database db;

    public RadioTagDao(Database database) {
        this.db = database;
    }

    /**
     * Reads column 1 of each link row as the tag id. If an Exception occurs while reading, it is
     * logged and the ids gathered so far are returned.
     */
    public final  List getTagIds( long radioId) {
         List tagIds = new ArrayList();
         Cursor cursor = this.db.query("radiotags", null, "radio_id=" + radioId, null);
        int count = cursor.getCount();
        try {
            for (int i = 0; i < count; i++) {
                if (cursor.moveToPosition(i)) {
                    tagIds.add(Integer.valueOf(cursor.getInt(1)));
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return tagIds;
    }

    /**
     * Each TagMessage produces one link row and one taginfo write. The transaction is marked
     * successful only after the whole list is processed, and the finally block always ends it, so
     * an exception ends it without marking it successful.
     */
    public final void saveRadioTags( long radioId,  List list) {
        int transaction = this.db.beginTransaction();
        try {
         Iterator it = list.iterator();
        while (it.hasNext()) {
             TagMessage tagMessage = (TagMessage) it.next();
             ContentValues contentValues = new ContentValues();
            contentValues.put("radio_id", Long.valueOf(radioId));
            contentValues.put("tag_id", Integer.valueOf(tagMessage.id));
            this.db.insert("radiotags", null, contentValues);
            // An existing tag gets its name, rank and icon updated but keeps its tag_class_id,
            // while a new tag is inserted with tag_class_id 0. The icon column is written only
            // when the icon has an image, as the host and the file path joined with nothing
            // between them.
            if (AppContext.getStorage().tagDao.get(tagMessage.id) != null) {
                 TagDao tagDao = AppContext.getStorage().tagDao;
                 ContentValues contentValues2 = new ContentValues();
                contentValues2.put("tag_name", tagMessage.getName());
                contentValues2.put("tag_rank", Integer.valueOf(tagMessage.rank));
                if (tagMessage.icon.hasImage()) {
                    contentValues2.put("tag_icon", tagMessage.icon.getHost() + tagMessage.icon.image.getFile());
                }
                tagDao.database.update("taginfo", contentValues2, "TAG_ID = " + tagMessage.id);
            } else {
                 TagDao tagDao2 = AppContext.getStorage().tagDao;
                 ContentValues contentValues3 = new ContentValues();
                contentValues3.put("tag_id", Integer.valueOf(tagMessage.id));
                contentValues3.put("tag_name", tagMessage.getName());
                contentValues3.put("tag_class_id", Integer.valueOf(0));
                contentValues3.put("tag_rank", Integer.valueOf(tagMessage.rank));
                if (tagMessage.icon.hasImage()) {
                    contentValues3.put("tag_icon", tagMessage.icon.getHost() + tagMessage.icon.image.getFile());
                }
                tagDao2.database.insert("taginfo", null, contentValues3);
            }
        }
        this.db.setTransactionSuccessful(transaction);
        } finally {
        this.db.endTransaction(transaction);
        }
    }

    public final void clear( long radioId) {
        this.db.delete("radiotags", "radio_id=" + radioId);
    }
}
