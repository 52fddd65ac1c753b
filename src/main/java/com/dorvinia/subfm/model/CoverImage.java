package com.dorvinia.subfm.model;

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
}
