package com.dorvinia.subfm.model;

/**
 * Description: 一张图片的地址与尺寸
 */
public final class Photo {

	public String url;
	public int width;
	public int height;
}
