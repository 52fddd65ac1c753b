/*
 * Stores string values under integer ids in the key_value table and reads some of them back as
 * on/off flags. The flag readers parse the stored text as an int and treat any value above zero as
 * true. An empty or missing value gives false, or the caller's default in getBoolean.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.Sub.promo.UpdateHelper;
import com.dorvinia.subfm.Sub.routing.SubTextConfig;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.util.StringUtils;

public final class KeyValueDao {

	private Database database;

	public KeyValueDao(Database database) {
		this.database = database;
	}

	public final long put(int key, String value) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("id", Integer.valueOf(key));
		contentvalues.put("value", value);
		return database.insert("key_value", null, contentvalues);
	}

	public final String getString(int key) {
		String value = null;
		// Only the first matching row is read; the result is null when no row matches or the read
		// fails.
		Cursor cursor = this.database.query("key_value", null, "id = "+key,null);
		try {
			if(cursor.moveToFirst()){
				value = cursor.getString(cursor.getColumnIndex("value"));
			}
		} catch(Exception e) {
			Logger.error(e);
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}

		return value;
	}

	public final boolean isEnabled() {
		String countValue = getString(1003);
		// Reads key 1003; text that is not a number makes Integer.parseInt throw
		// NumberFormatException to the caller.
		return !StringUtils.isEmpty(countValue) && Integer.parseInt(countValue) > 0;
	}

	/**
	 * 该功能是否已启用,优先考虑是否安装了用户默认提交的客户端.
	 */
	public final boolean isEnabledFor(int shareType, boolean isInstalled) {
		// With isInstalled set and the package from SubTextConfig present, the answer is false
		// without reading the table.
		if (isInstalled && UpdateHelper.isPackageInstalled(SubTextConfig.getAppDownPackage())) {
			return false;
		}

		// Share-type flags sit at an offset of 2000, so shareType 5 reads key 2005.
		String value = getString(shareType + 2000);
		int flag = StringUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
		return (flag > 0);
	}

	public final boolean getBoolean(int key, boolean def) {
		String value = getString(key);
		return StringUtils.isEmpty(value) ? def : Integer.parseInt(value) > 0;
	}

}
