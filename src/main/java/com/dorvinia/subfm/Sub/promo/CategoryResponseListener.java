package com.dorvinia.subfm.Sub.promo;

import com.android.volley.Response;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.CategoryModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 解析分类索引 {"categories":[{"name":..,"imageUrl":..}]}，交给 CategoryCallback
 */
public final class CategoryResponseListener implements Response.Listener<String> {

	private final CategoryCallback callback;

	public CategoryResponseListener(CategoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		// A parse failure yields null, while an empty categories array yields an empty list.
		// Either way the callback runs exactly once.
		List<CategoryModel> categories = new ArrayList<CategoryModel>();
		try {
			JSONArray list = new JSONObject(response).getJSONArray("categories");
			for (int i = 0; i < list.length(); i++) {
				CategoryModel category = new CategoryModel();
				// optString returns an empty string for a missing key, so entries are kept even
				// without a name or an image.
				category.name = list.getJSONObject(i).optString("name");
				category.imageUrl = list.getJSONObject(i).optString("imageUrl");
				categories.add(category);
			}
		} catch (Exception e) {
			Logger.error(e);
			categories = null;
		}
		callback.onCategoriesLoaded(categories);
	}
}
