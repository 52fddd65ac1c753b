package com.dorvinia.subfm.model;

import com.dorvinia.subfm.proto.PhotoMessage;

/**
 * Description: 封面：缩略图与原图
 */
public final class CoverImage {

	public Photo thumb;
	public Photo original;

	public CoverImage() {
		thumb = new Photo();
		original = new Photo();
	}

	public CoverImage(String url) {
		this();
		thumb.url = url;
		original.url = url;
	}

	/** 图片地址为 host 加文件名 */
	public CoverImage(PhotoMessage photo) {
		this();
		String host = photo.getHost();
		thumb.url = host + photo.thumb.getFile();
		thumb.width = photo.thumb.width;
		thumb.height = photo.thumb.height;
		original.url = host + photo.original.getFile();
		original.width = photo.original.width;
		original.height = photo.original.height;
	}
}
