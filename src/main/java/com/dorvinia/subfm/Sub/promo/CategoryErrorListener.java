package com.dorvinia.subfm.Sub.promo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvinia.subfm.common.log.Logger;

/**
 * Description: 分类索引取不到时告诉界面（categories 为 null），让它结束刷新
 */
public final class CategoryErrorListener implements Response.ErrorListener {

	private final CategoryCallback callback;

	public CategoryErrorListener(CategoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error);
		callback.onCategoriesLoaded(null);
	}
}
