/*
 * Loads every row of the "pushapp" table into AdModel objects holding a package name, download URL
 * and image URL, then picks the first one whose package is not installed on the device. If an
 * Exception occurs while reading, it is logged and the rows read so far are still used.
 */
package com.dorvinia.subfm.util.database;

import android.database.Cursor;

import com.dorvinia.subfm.Sub.promo.UpdateHelper;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.AdModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PushAppDao {
    public Database db;

    public PushAppDao( Database  database) {
        this.db = database;
    }

    /**
     * Returns an empty list when the query gives no cursor; otherwise the cursor is closed on
     * every path.
     */
    private  List queryPushApps() {
         List apps = new ArrayList();
         Cursor cursor = this.db.query("pushapp", null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                     AdModel adModel = new AdModel();
                    adModel.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    adModel.downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
                    adModel.imageUrl = cursor.getString(cursor.getColumnIndex("ad_image_url"));
                    apps.add(adModel);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Logger.error(e);
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return apps;
    }

    /**
     * Scans the rows in query order and returns the first app that is not installed. Returns null
     * when the table is empty or every listed package is installed.
     */
    public final AdModel findPushApp() {
        List apps = queryPushApps();
        if (apps.size() == 0) {
            return null;
        }
         Iterator it = apps.iterator();
        while (it.hasNext()) {
             AdModel adModel = (AdModel) it.next();
            if (!UpdateHelper.isPackageInstalled(adModel.packageName)) {
                return adModel;
            }
        }
        return null;
    }
}
