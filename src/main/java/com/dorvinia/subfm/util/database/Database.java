package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Description: 应用的 SQLite 数据库，按各个 Table 建表，事务按编号嵌套
 */
public final class Database {

	private final SQLiteDatabase db;
	private int transactionId;

	public Database(Context context, String name, final HashMap handlers) {
		db = new SQLiteOpenHelper(context, name, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase sqLiteDatabase) {
				Iterator it = handlers.values().iterator();
				while (it.hasNext()) {
					sqLiteDatabase.execSQL(((Table) it.next()).getCreateSql());
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public Cursor query(String table, String[] columns, String where, String orderBy) {
		return db.query(table, columns, where, null, null, null, orderBy);
	}

	public Cursor rawQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String where) {
		return db.update(table, values, where, null);
	}

	public int delete(String table, String where) {
		return db.delete(table, where, null);
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public int beginTransaction() {
		db.beginTransaction();
		return ++transactionId;
	}

	public void setTransactionSuccessful(int id) {
		db.setTransactionSuccessful();
	}

	public void endTransaction(int id) {
		db.endTransaction();
	}

	public void close() {
		db.close();
	}
}
