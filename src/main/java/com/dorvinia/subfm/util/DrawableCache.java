package com.dorvinia.subfm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * Description: 按资源 id 缓存解码过的图片，每次取出一个共享图片数据的新 Drawable
 */
public final class DrawableCache {

	private static DrawableCache instance;

	private final SparseArray<Drawable.ConstantState> states = new SparseArray<Drawable.ConstantState>();

	public static synchronized DrawableCache getInstance() {
		if (instance == null)
			instance = new DrawableCache();
		return instance;
	}

	public Drawable getDrawable(int resId, Context context) {
		Drawable.ConstantState state = states.get(resId);
		if (state == null) {
			Drawable drawable = context.getResources().getDrawable(resId);
			if (drawable.getConstantState() != null)
				states.put(resId, drawable.getConstantState());
			return drawable;
		}
		return state.newDrawable(context.getResources());
	}
}
