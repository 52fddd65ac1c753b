package com.dorvinia.subfm.util;

import java.io.File;

/**
 * Description: 文件与目录操作
 */
public final class FileUtils {

	public static boolean createDirs(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** 删除文件，目录连同其内容一起删除 */
	public static boolean deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteFile(child);
		return file.delete();
	}
}
