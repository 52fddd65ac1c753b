package com.dorvinia.subfm.model;

/**
 * Description: 对一个上传的操作所指的节目
 */
public final class UploadTask {

	public long programId;
}
