package com.dorvinia.subfm;

import android.os.Environment;

/**
 * Description: 外部存储上的应用目录
 */
public final class AppPaths {

	/**
	 * Read once when the class loads; a later storage change is not picked up.
	 */
	public static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static final String baseDir = externalRoot + "/SubFM/";
}
