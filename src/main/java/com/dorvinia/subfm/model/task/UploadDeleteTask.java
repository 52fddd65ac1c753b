/*
 * Removes one upload when run. It looks up the record by program id, deletes its .prop file in the
 * upload directory and its recording file, then deletes the database rows. The store's listener is
 * notified only if rows were removed. A non-positive id or an unknown record does nothing.
 */
package com.dorvinia.subfm.model.task;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Upload;
import com.dorvinia.subfm.model.UploadTask;
import com.dorvinia.subfm.util.database.UploadStore;

import java.io.File;

public final class UploadDeleteTask implements Runnable {
    final UploadTask task;

    public UploadDeleteTask(UploadTask ut) {
        task = ut;
    }

    @Override
    public final void run() {
        UploadStore ud = AppContext.getStorage().uploadStore;
        long programId = task.programId;
        if (programId > 0) {
            Upload record = ud.getUpload(programId);
            if (record != null) {
                File props = new File(AppContext.getStorage().getUploadPath() + record.baseName + ".prop");

                if (props.exists()) {
                    props.delete();
                }

                File rec = new File(record.filePath);

                if (rec.exists()) {
                    rec.delete();
                }

                // The count check keeps listeners from hearing anything when no row was removed.
                int count = ud.db.delete("uploads", "program_id = " + programId);

                if (count > 0 && ud.listener != null) {
                    ud.notifyListener();
                }
            }
        }
    }

}
