package com.dorvinia.subfm;

/**
 * Description: 全局常量
 */
public final class AppConstants {

	/**
	 * Built from AppPaths.baseDir, so it sits under the external storage root.
	 */
	public static final String EXTERNAL_CACHE_DIR = AppPaths.baseDir + "cache/";
}
