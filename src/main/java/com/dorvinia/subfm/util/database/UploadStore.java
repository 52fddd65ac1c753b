package com.dorvinia.subfm.util.database;

import android.database.Cursor;

import com.dorvinia.subfm.model.Upload;

/**
 * Description: 上传记录（uploads 表）
 */
public final class UploadStore {

	public final Database db;
	public Runnable listener;

	public UploadStore(Database db) {
		this.db = db;
	}

	public Upload getUpload(long programId) {
		Cursor cursor = db.query("uploads", null, "program_id = " + programId, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			Upload upload = new Upload();
			upload.programId = programId;
			upload.baseName = cursor.getString(cursor.getColumnIndex("base_name"));
			upload.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
			upload.status = cursor.getInt(cursor.getColumnIndex("upload_status"));
			return upload;
		} finally {
			cursor.close();
		}
	}

	public void notifyListener() {
		listener.run();
	}
}
