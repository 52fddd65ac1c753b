package com.dorvinia.subfm.Sub.search;

/**
 * Description: 外部平台搜索（SearchRequester）结束时的回调
 */
public interface SearchResultListener {

	void onSearchResult(SearchResult result);
}
