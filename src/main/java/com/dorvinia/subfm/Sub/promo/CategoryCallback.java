package com.dorvinia.subfm.Sub.promo;

import java.util.List;

/**
 * Description: 分类索引取回后交给界面；失败时 categories 为 null
 */
public interface CategoryCallback {

	void onCategoriesLoaded(List categories);
}
