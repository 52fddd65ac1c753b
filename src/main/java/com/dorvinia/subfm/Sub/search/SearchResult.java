package com.dorvinia.subfm.Sub.search;

/**
 * Description: 外部平台一次搜索的结果：code 为 HTTP 状态（200 为成功，结果已存入本地电台与节目表），取不到时为 -1
 */
public final class SearchResult {

	public final int code;

	public SearchResult(int code) {
		this.code = code;
	}
}
